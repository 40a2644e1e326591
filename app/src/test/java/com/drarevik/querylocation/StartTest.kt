/*
 * Checks that the launcher renews a stored login through the server and opens the main screen. The
 * test logs in, keeps the stored login data, runs SplashActivity and compares what is stored
 * after. The main screen is then built from the intent the launcher started, and it must come up
 * logged in.
 */
package com.drarevik.querylocation

import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class StartTest {
    /** The launcher refreshes the stored token at /login/app/token and opens main, logged in. */
    @Test
    fun launcherLogsInAgainWithTheStoredTokenAndOpensMain() {
        loginAs("13800000101")
        assertNotNull(MyApplication.getInstance().adProvider)
        val before = AppUtils.loginRespData!!
        // Twenty milliseconds pass so the renewed login time is strictly later than the first one.
        Thread.sleep(20)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The launcher starts the next screen only after its request ends, so the test waits for
        // that start.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertTrue(splash.isFinishing)
        // the server's answer to the refresh was stored: same token, later login time and expiry
        val after = AppUtils.loginRespData!!
        assertEquals(before.tokenInfo!!.token, after.tokenInfo!!.token)
        // Same token, but a later login time and expiry, so the stored data is the server's new
        // answer.
        assertTrue(after.userInfo!!.loginTime > before.userInfo!!.loginTime)
        assertTrue(after.tokenInfo!!.expiration > before.tokenInfo!!.expiration)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(true, main.viewModel.loggedIn.value)
    }
}
