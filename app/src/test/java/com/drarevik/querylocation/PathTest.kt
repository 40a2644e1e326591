/*
 * Checks the track screen for an observed person's day. The polyline and end marker come from the
 * day's points on the fake server, merged with points already in the local LatlngPoint store.
 * Setup uses raw API calls with the observed user's token, so only the observer is logged in to
 * the app. click waits until the view model stops loading, so each day change completes before the
 * next. One step deliberately presses without waiting. A second test checks that day changes are
 * gated for a user who is not VIP.
 */
package com.drarevik.querylocation

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import com.amap.api.maps.model.LatLng
import com.drarevik.common.util.DateUtils
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.LatlngPoint
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.source.DataSourceManager
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.path.PathActivity
import com.drarevik.querylocation.ui.vip.PayActivity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class PathTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000.
     */
    private val day = 86400000L
    /**
     * Start of the current day as computed by DateUtils; every timestamp below is an offset from
     * it.
     */
    private val today = DateUtils.getStartOfDay(System.currentTimeMillis())

    private fun open(observedId: String): PathActivity {
        // Only the observed id is set; it is passed under the same extra key the app uses.
        val person = ObserverObserved().apply { this.observedId = observedId }
        val intent = Intent(MyApplication.getInstance(), PathActivity::class.java)
            .putExtra(ActivityNavigator.KEY_OBSERVER_OBSERVED, person)
        return Robolectric.buildActivity(PathActivity::class.java, intent).setup().get()
    }

    /**
     * Points of the first polyline, or empty when none is drawn, so waits can compare sizes.
     */
    private fun PathActivity.line(): List<LatLng> = binding.mapView.map!!.polylines.firstOrNull()?.points ?: emptyList()

    private fun PathActivity.click(words: String) {
        SharedSteps.find(this, words).performClick()
        waitUntil { viewModel.loadingState.value == false }
    }

    /** A VIP observer walks an observed person's days; the track comes from the server, then the local store. */
    @Test
    fun trackOfADayFromServerAndLocalStore() {
        val observed = "13700000302"
        // Logging the observed user in through the API yields their token and id without touching
        // the app's session.
        val b = SharedSteps.api("/login/app/phone", null, "username=$observed&code=1234").getJSONObject("data")
        val tokenB = b.getJSONObject("tokenInfo").getString("token")
        val idB = b.getJSONObject("userInfo").getString("id")
        SharedSteps.user("13700000301", vipDays = 30)
        SharedSteps.api("/location/share/add", AppUtils.token, "username=$observed")
        val msgId = SharedSteps.api("/msg/unread/list", tokenB).getJSONObject("data").getJSONArray("records").getJSONObject(0).getLong("id")
        SharedSteps.api("/location/share/handle", tokenB, "msgId=$msgId&accept=true")
        // Yesterday's last millisecond belongs to yesterday.
        val times = listOf(today - day + 8 * 3600000, today - day + 9 * 3600000, today - 1, today + 1000, today + 60000)
        // List.toString joins the object strings as [a, b, …], which forms a JSON array.
        SharedSteps.api("/location/upload", tokenB, times.mapIndexed { i, t -> """{"time":$t,"lat":30.${i + 1},"lng":120.${i + 1}}""" }.toString())

        // Yesterday's first point was stored while yesterday was still today.
        runBlocking { DataSourceManager.getLatlngPointDataSource(MyApplication.getInstance()).insert(listOf(LatlngPoint().apply { id = 900000; userId = idB; time = times[0]; lat = 30.1; lng = 120.1 })) }
        val path = open(idB)
        waitUntil { path.line().size == 2 }
        assertEquals(listOf(LatLng(30.4, 120.4), LatLng(30.5, 120.5)), path.line())
        // The single marker sits at the day's last point.
        assertEquals(LatLng(30.5, 120.5), path.binding.mapView.map!!.markers.single().position)
        val empty = SharedSteps.find(path, "当天暂无轨迹")
        assertEquals(View.GONE, empty.visibility)
        // No day lies after today, so the next-day control is hidden.
        assertEquals(View.GONE, SharedSteps.find(path, "后一天").visibility)

        path.click("前一天")
        waitUntil { path.line().size == 3 }
        // Three points although the first was also stored locally with the same time and place, so
        // the merge draws it only once.
        assertEquals(listOf(LatLng(30.1, 120.1), LatLng(30.2, 120.2), LatLng(30.3, 120.3)), path.line())
        path.click("前一天")
        // Two days back has no points anywhere: no polyline, and the empty-state label shows.
        assertEquals(0, path.binding.mapView.map!!.polylines.size)
        assertEquals(View.VISIBLE, empty.visibility)
        // A day picked while another still loads is loaded after it.
        SharedSteps.find(path, "后一天").performClick()
        path.click("前一天")
        assertEquals(0, path.binding.mapView.map!!.polylines.size)

        // Back to today: only points newer than the stored ones are asked for, the whole stored day is drawn.
        SharedSteps.api("/location/upload", tokenB, """[{"time":${today + 120000},"lat":30.6,"lng":120.6}]""")
        // Two steps forward from two days back reach today, where the new point at +2 min joins
        // the two seen before.
        path.click("后一天")
        path.click("后一天")
        waitUntil { path.line().size == 3 }
        assertEquals(LatLng(30.6, 120.6), path.line().last())
        // Leaving today and coming back must still draw all three points.
        path.click("前一天")
        path.click("后一天")
        waitUntil { path.line().size == 3 }

        // A day the server has nothing for but the local store has, picked in the date picker.
        val stored = LatlngPoint().apply { id = 900001; userId = idB; time = today - 3 * day + 3600000; lat = 31.0; lng = 121.0 }
        val stored2 = LatlngPoint().apply { id = 900002; userId = idB; time = today - 3 * day + 7200000; lat = 31.1; lng = 121.1 }
        // Three days back has no server points, only these two stored ones.
        runBlocking { DataSourceManager.getLatlngPointDataSource(path).insert(listOf(stored, stored2)) }
        path.binding.calendarButton.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val c = Calendar.getInstance().apply { timeInMillis = stored.time }
        // Calendar months are 0-based, as the picker expects, so the fields pass straight through.
        picker.updateDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        waitUntil { path.line().size == 2 }
        assertEquals(listOf(LatLng(31.0, 121.0), LatLng(31.1, 121.1)), path.line())
    }

    /** The track behind its gate: a user who is not VIP is sent to pay instead of changing the day. */
    @Test
    fun otherDaysSendANonVipUserToPay() {
        // Created without vipDays, unlike the VIP users in the other tests.
        SharedSteps.user("13700000303")
        val path = open(AppUtils.loginRespData!!.userInfo!!.id!!)
        val date = path.viewModel.dateText.value
        SharedSteps.find(path, "前一天").performClick()
        // Only the launch is checked here; the unchanged date text at the end shows the day did
        // not move.
        assertEquals(PayActivity::class.java.name, shadowOf(path).nextStartedActivity.component!!.className)
        path.binding.calendarButton.performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(path).nextStartedActivity.component!!.className)
        assertEquals(date, path.viewModel.dateText.value)
    }
}
