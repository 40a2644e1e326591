package com.drarevik.querylocation.host

import android.app.Activity
import android.os.Looper
import java.time.Duration
import com.drarevik.querylocation.net.HttpUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, letting the stand-in server's answers arrive. */
fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out waiting", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** Lets pending answers arrive for a moment, the main looper's clock moving along. */
fun settle(ms: Long = 300) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** A user who logged in before: logs in through the app's HttpUtil and keeps the auto-login flag, as login does. */
fun loginAs(phone: String) {
    var done = false
    HttpUtil.login(phone, "1234") { success, _, _ -> assertTrue(success); done = true }
    waitUntil { done }
    MMKV.defaultMMKV().encode("auto_login", true)
    MMKV.defaultMMKV().encode("privacy_policy_shown", true)
}

fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()
