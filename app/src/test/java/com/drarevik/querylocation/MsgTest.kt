/*
 * Runs sharing requests through the message screen from both sides. Two senders ask the same user,
 * who accepts one and rejects the other. Each sender then sees the matching result title in their
 * own messages. Rows are read back through data binding from the ListView's children, so buttons
 * and message content come from MsgItemBinding.
 */
package com.drarevik.querylocation

import android.view.View
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.databinding.MsgItemBinding
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.msg.MsgActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class MsgTest {
    private fun rows(lv: ListView): List<MsgItemBinding> {
        // A ListView has no child views until populated. This creates them, so getChildAt returns
        // rows that carry bindings.
        shadowOf(lv).populateItems()
        return (0 until lv.childCount).map { DataBindingUtil.getBinding<MsgItemBinding>(lv.getChildAt(it))!! }
    }

    /** The messages of the logged-in user, read from the message screen. */
    private fun openMessages(count: Int, check: (ListView) -> Unit) {
        val controller = Robolectric.buildActivity(MsgActivity::class.java).setup()
        val lv = controller.get().binding.lv
        // Messages load asynchronously, so the count is awaited before check runs. The activity is
        // destroyed afterwards, so the next call starts a fresh load.
        waitUntil { lv.adapter.count == count }
        check(lv)
        controller.destroy()
    }

    @Test
    fun sharingRequestsAreAcceptedOrRejectedAndTheSendersLearnIt() {
        val first = "13900000207"
        val second = "13900000208"
        val me = "13900000209"
        loginAs(me)
        for (sender in listOf(first, second)) {
            loginAs(sender)
            SharingSteps.call("/location/share/add", mapOf("username" to me), Resp::class.java)
        }
        loginAs(me)
        openMessages(2) { lv ->
            fun by(phone: String) = rows(lv).first { it.msg!!.content!!.contains("****" + phone.takeLast(4)) }
            assertEquals(View.VISIBLE, by(first).msgTipLeft.visibility)
            by(first).msgTipLeft.performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "已同意" }
            by(second).msgTipRight.performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "已拒绝" }
            // Once handled, neither row shows its accept button.
            assertEquals(listOf(View.GONE, View.GONE), rows(lv).map { it.msgTipLeft.visibility })
        }
        // Seen again, the handled requests keep no buttons.
        openMessages(2) { lv -> assertEquals(listOf(View.GONE, View.GONE), rows(lv).map { it.msgTipRight.visibility }) }

        loginAs(first)
        openMessages(1) { assertEquals("请求已同意", rows(it)[0].title.text.toString()) }
        loginAs(second)
        openMessages(1) { assertEquals("请求被拒绝", rows(it)[0].title.text.toString()) }
    }
}
