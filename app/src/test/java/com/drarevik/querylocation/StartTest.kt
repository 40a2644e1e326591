package com.drarevik.querylocation

import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class StartTest {
    @Test
    fun launcherLogsInAgainWithTheStoredTokenAndOpensMain() {
        loginAs("13800000001")
        val app = MyApplication.getInstance()
        assertNotNull(app.adProvider)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).peekNextStartedActivity()?.component?.className)
    }
}
