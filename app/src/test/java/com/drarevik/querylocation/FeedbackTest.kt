/*
 * Checks the feedback screen's length gate and its submission. Text is set on the input found by
 * its hint and submit is clicked. The result is read from the latest toast, the page's finishing
 * state and what the fake backend recorded for the phone.
 */
package com.drarevik.querylocation

import android.widget.Button
import android.widget.EditText
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class FeedbackTest {
    /** 9 characters are refused on the page; 10 reach the server, then the page closes. */
    @Test
    fun feedbackOfTenCharactersIsSent() {
        val phone = "13700000308"
        SharedSteps.user(phone)
        val page = start(FeedbackActivity::class.java)
        val text = SharedSteps.find(page, "请输入您的意见或建议（至少10个字）") as EditText
        val submit = SharedSteps.find(page, "提交") as Button
        text.setText("地图不显示家人位置")
        submit.performClick()
        assertEquals("输入的内容太少~~", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        text.setText("地图上不显示家人位置")
        submit.performClick()
        // Sending is asynchronous, and the page finishes only after the reply, so its closing
        // marks the end of the round trip.
        waitUntil { page.isFinishing }
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("地图上不显示家人位置"), Backend.server.feedbackOf(phone))
    }
}
