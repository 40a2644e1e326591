/*
 * Checks the slide menu on the main screen for a VIP user, for logout and for account deletion.
 * Views are found by their exact text, so a changed label breaks a lookup, not just an assert.
 * Logout and deletion both go through a confirm dialog. The server's view of the old token is then
 * read with a raw HTTP call, which needs the token saved before it is cleared. Idling the main
 * looper afterwards lets the logout event reach MainActivity's view model.
 */
package com.drarevik.querylocation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.feedback.FeedbackActivity
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class SlideMenuTest {
    /**
     * Every view under this one, parents before their children.
     */
    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    /**
     * The first TextView whose text equals s exactly; first throws when none matches.
     */
    private fun View.text(s: String) = all().first { it is TextView && it.text.toString() == s } as TextView

    /**
     * Asks the backend whether the token is still valid and returns only its code; 304 means the
     * session is gone.
     */
    private fun tokenAnswer(token: String): Int {
        val c = URL(Backend.server.baseUrl() + "/check/token/valid").openConnection()
        c.setRequestProperty("token", token)
        return JSON.parseObject(c.getInputStream().reader().readText()).getIntValue("code")
    }

    private fun confirm() {
        // Clicks the positive button of the dialog shown last, the confirm step of logout and
        // deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
    }

    private fun openMenu(): Pair<MainActivity, View> {
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.menuButton).performClick()
        // Runs the main-thread work of the menu click so the menu is open before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.findViewById(R.id.slideMenu)
    }

    /** Name, VIP state and days left, feedback and pages, logout with ACTION_ON_LOGOUT. */
    @Test
    fun menuOfAVipUserAndLogout() {
        // The first login creates the user so setVip has someone to change; the second stores
        // login data that carries the 30 days.
        loginAs("13800000104")
        Backend.server.setVip("13800000104", 30)
        loginAs("13800000104")
        val (main, menu) = openMenu()
        assertEquals(View.VISIBLE, menu.text("会员").visibility)
        // Thirty days stored gives this days-left text.
        assertEquals(View.VISIBLE, menu.text("30天后到期").visibility)
        menu.text("13800000104").performClick() // logged in: no login screen
        assertNull(shadowOf(main).nextStartedActivity)
        menu.text("意见反馈").performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Each page link opens the web page with its url and with its label as the title.
        for ((label, url) in listOf("用户协议" to "agreement", "隐私政策" to "policy")) {
            menu.text(label).performClick()
            val page = shadowOf(main).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            assertEquals("http://policy.example/policy/$url.html", page.getStringExtra("url"))
            assertEquals(label, page.getStringExtra("title"))
        }

        // The token is read before logout clears it, so the server can be asked about it later.
        val token = AppUtils.token!!
        menu.text("退出登录").performClick()
        confirm()
        assertFalse(AppUtils.hasUserId())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
        waitUntil { tokenAnswer(token) == 304 } // the server ended the session
        // One second of main-thread time lets the logout event arrive before the screen state is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(false, main.viewModel.loggedIn.value) // ACTION_ON_LOGOUT
        // Logged out, the menu hides logout and the VIP line.
        assertEquals(View.GONE, menu.text("退出登录").visibility)
        assertEquals(View.GONE, menu.text("会员").visibility)
        // Logged out, the name line becomes a login prompt that opens LoginActivity.
        menu.text("点击登录").performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** Delete account, then feedback asks for login. */
    @Test
    fun deleteAccountAndLoggedOutMenu() {
        loginAs("13800000105")
        val (main, menu) = openMenu()
        // Saved before deletion, which clears it, for the server check below.
        val token = AppUtils.token!!
        menu.text("注销账户").performClick()
        confirm()
        // Deletion ends on another thread, so the wait holds until the stored user is gone.
        waitUntil { !AppUtils.hasUserId() }
        assertNull(AppUtils.username)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("销户成功", ShadowToast.getTextOfLatestToast())
        assertEquals(304, tokenAnswer(token))
        assertEquals(false, main.viewModel.loggedIn.value)
        // After deletion the app opens the login screen by itself.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // When logged out, feedback sends the user to log in rather than to the feedback page.
        menu.text("意见反馈").performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals(View.GONE, menu.text("注销账户").visibility)
    }
}
