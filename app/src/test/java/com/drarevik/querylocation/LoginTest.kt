/*
 * Walks the phone-and-SMS login from the main screen's menu, then checks the phone rules on their
 * own. Views are found by walking the decor view tree and matching text or hint, so the test
 * depends on wording rather than ids. Messages are read as toasts after idling the main looper.
 * The resend countdown is driven by rewriting the stored last-send time in MMKV, which the button
 * reads again on its next tick.
 */
package com.drarevik.querylocation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import cn.smssdk.SMSSDK
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class LoginTest {
    /**
     * Depth-first list of the view and all descendants, parents before children, so first() finds
     * the earliest match in tree order.
     */
    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    /**
     * Also matches the hint, because empty inputs are only recognisable by it. Throws if nothing
     * matches.
     */
    private fun View.text(s: String) = all().first { it is TextView && (it.text.toString() == s || it.hint?.toString() == s) } as TextView

    private fun toastAfter(v: View): String? {
        v.performClick()
        // Toasts raised from posted work appear only after the main looper runs pending tasks.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Slide menu → login screen; checks, code, countdown, login; main and menu reload. */
    @Test
    fun loginWithPhoneAndSmsCode() {
        MMKV.defaultMMKV().encode("privacy_policy_shown", true)
        val main = start(MainActivity::class.java)
        val root = main.window.decorView
        root.text("菜单").performClick()
        root.text("点击登录").performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val page = login.window.decorView
        val phone = page.text("请输入手机号")
        val code = page.text("请输入验证码")
        val send = page.text("获取验证码")
        val button = page.text("登录")

        assertEquals("手机号不能为空", toastAfter(send))
        phone.setText("12800000100")
        assertEquals("手机号错误", toastAfter(send))
        phone.setText("13800000102")
        assertEquals("验证码不能为空", toastAfter(button))
        send.performClick()
        // The code is sent in the background and the SMS SDK records it per phone, so a non-null
        // entry means sending completed.
        waitUntil { SMSSDK.sentCode("13800000102") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The button shows the seconds left of 60. The range 58 to 60 allows for elapsed ticks.
        assertTrue(send.text.toString().toInt() in 58..60)
        // 42 s later the button reads 18; after 60 s it offers a new code
        MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis() - 42_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Remaining time is 60 minus elapsed seconds: 60 − 42 = 18.
        assertEquals("18", send.text.toString())
        MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis() - 60_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // At 60 s elapsed the countdown is over and the original label returns.
        assertEquals("获取验证码", send.text.toString())

        code.setText(SMSSDK.sentCode("13800000102"))
        // A correct code is still refused until the agreement box is ticked. single() also asserts
        // the page has exactly one CheckBox.
        assertEquals("请先同意并勾选《用户协议》和《隐私政策》", toastAfter(button))
        page.all().filterIsInstance<CheckBox>().single().performClick()
        button.performClick()
        waitUntil { login.isFinishing }
        // Login stores the username, a user id, a non-empty token and the auto-login flag.
        assertEquals("13800000102", AppUtils.username)
        assertTrue(AppUtils.hasUserId() && AppUtils.token!!.isNotEmpty())
        assertTrue(MMKV.defaultMMKV().decodeBool("auto_login"))
        // ACTION_ON_LOGIN reached main and its menu
        assertEquals(true, main.viewModel.loggedIn.value)
        assertEquals(View.VISIBLE, root.text("退出登录").visibility)
        assertEquals(View.VISIBLE, root.text("13800000102").visibility)
    }

    /** Rules: the phone check used by login (and add) and the mask of the people list. */
    @Test
    fun phoneValidationAndMask() {
        assertTrue(DeviceHelper.isValidPhone("13800000103"))
        assertTrue(DeviceHelper.isValidPhone("19800000103"))
        // Rejected cases: null, empty, a second digit of 2, ten and twelve digits, a letter, and a
        // leading space. Both accepted numbers are 11 digits starting with 1.
        listOf(null, "", "12800000103", "1380000010", "138000001030", "1380000010a", " 13800000103")
            .forEach { assertFalse(it, DeviceHelper.isValidPhone(it)) }
        // The mask keeps the first three and last four digits and hides the middle four.
        assertEquals("138****0103", DeviceHelper.maskPhone("13800000103"))
    }
}
