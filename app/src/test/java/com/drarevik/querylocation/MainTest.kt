/*
 * Prepares two sharing users through the app's own HTTP client, then drives the main screen. It
 * checks the people list, the markers for my fix and for a picked person, and the fresh-location
 * request. It also checks the unread dot and the update dialog. call blocks by polling until the
 * asynchronous callback has stored a response. Because loginAs switches the current session,
 * observe alternates users in a fixed order and ends logged in as the observer. startMain
 * registers a set-up LocationService for binding before the activity is created.
 */
package com.drarevik.querylocation

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.MsgResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Set-up for the sharing tests, through the app's own HTTP client and screens. */
object SharingSteps {
    /**
     * With a JSON body the request goes through postJson and params are ignored; otherwise params
     * are sent as a form.
     */
    fun <T : Resp> call(path: String, params: Map<String, Any?>, type: Class<T>, json: String? = null): T {
        var resp: T? = null
        val callback = object : ResultCallback<T>() {
            override fun handleResponse(data: T) { resp = data }
            // A failure is thrown as an AssertionError inside the callback rather than leaving
            // resp null.
            override fun onError(t: Throwable) = throw AssertionError(t)
        }
        if (json == null) HttpUtil.postForm(path, params, JsonResponseConverter(type), callback)
        else HttpUtil.postJson(path, json, JsonResponseConverter(type), callback)
        // resp is set only by handleResponse, so this wait ends only on a successful response.
        waitUntil { resp != null }
        return resp!!
    }

    /**
     * Throws a NullPointerException when no user is logged in.
     */
    fun myId(): String = AppUtils.loginRespData!!.userInfo!!.id!!

    /** [observer] asks to see [observed], who accepts (and has been at [point], a JSON array); ends as [observer]. */
    fun observe(observer: String, observed: String, point: String? = null): String {
        loginAs(observed)
        loginAs(observer)
        assertTrue(call("/location/share/add", mapOf("username" to observed), Resp::class.java).isSuccessful())
        loginAs(observed)
        val msgs = call("/msg/unread/list", mapOf("current" to 1, "size" to 100), MsgResp::class.java).data!!.records
        // The sharing request is taken as the first unread message of type 1 and accepted by its
        // id.
        val params = mapOf("msgId" to msgs.first { it.type == 1 }.id, "accept" to true)
        assertTrue(call("/location/share/handle", params, Resp::class.java).isSuccessful())
        // Posted under the observed user's session as a raw JSON body, so the point is stored for
        // that user.
        if (point != null) call("/location/upload", emptyMap(), Resp::class.java, point)
        val observedId = myId()
        loginAs(observer)
        return observedId
    }

    /** The main screen with its location service bound, as the system would bind it. */
    fun startMain(): ActivityController<MainActivity> {
        val app = MyApplication.getInstance()
        val service = Robolectric.setupService(LocationService::class.java)
        // Robolectric does not bind services on its own. Registering the binder from onBind makes
        // binds to LocationService connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(null))
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Runs main-looper tasks due within the given span of scheduled time, 500 ms by default.
     */
    fun advance(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun rows(list: RecyclerView): List<String> {
        // Rows are laid out by posted work, so the looper is advanced first. Only attached
        // children are read, not the whole adapter.
        advance()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    /**
     * A GPS fix with 10 m accuracy, stamped with the current time, for AMapLocationClient.deliver.
     */
    fun fix(lat: Double, lng: Double) = AMapLocation("gps").apply {
        latitude = lat; longitude = lng; accuracy = 10f; time = System.currentTimeMillis()
    }
}

@RunWith(AppRunner::class)
class MainTest {
    @Test
    fun mainShowsMeAndMyPeoplePickingOneShowsTheirMarkerAndAsksForAFreshLocation() {
        val other = "13900000202"
        val point = """[{"lat":30.25,"lng":120.15,"time":1700000000000,"address":"杭州市西湖区"}]"""
        SharingSteps.observe("13900000201", other, point)
        val controller = SharingSteps.startMain()
        val main = controller.get()
        val list = main.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 }
        // Two rows: the current user first, then the observed person with a masked phone.
        assertEquals(listOf("我自己", "139****0202"), SharingSteps.rows(list))

        // My own fix: marker and address.
        AMapLocationClient.deliver(SharingSteps.fix(30.27, 120.16))
        SharingSteps.advance()
        val map = main.binding.mapView.map
        assertEquals(listOf(LatLng(30.27, 120.16)), map.markers.map { it.position })
        // With no address on the fix, the text gives latitude and longitude to five decimals.
        assertEquals("北纬 30.27000, 东经 120.16000", main.viewModel.locationText.value)

        // Picking the other person: their stored location and a fresh-location request.
        list.getChildAt(1).performClick()
        SharingSteps.advance()
        // Only the picked person's marker remains; my own marker is no longer on the map.
        assertEquals(listOf(LatLng(30.25, 120.15)), map.markers.map { it.position })
        assertEquals("杭州市西湖区", main.viewModel.locationText.value)
        // The fake backend counts exactly one fresh-location request for the picked person.
        waitUntil { Backend.server.pendingLocationRequests(other) == 1 }

        // The unread dot for the acceptance message, and the new-version dialog.
        val root = main.window.decorView
        // The dot is found as the second child of the label's parent, so it depends on that layout
        // order.
        val dot = (SharedSteps.find(root, "消息").parent as ViewGroup).getChildAt(1)
        waitUntil { dot.visibility == View.VISIBLE }
        // The dialog is shown by asynchronous work, so its showing state is polled.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        controller.destroy()
    }
}
