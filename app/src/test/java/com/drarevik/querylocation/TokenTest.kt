package com.drarevik.querylocation

import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.settle
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class TokenTest {
    /** A 302 at the start: the launcher's token refresh logs out, and main still opens. */
    @Test
    fun expiredTokenLogsOut() {
        loginAs("13800000106")
        Backend.server.expireToken("13800000106")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertFalse(AppUtils.hasUserId())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
    }

    /** A 304: the app asks /check/token/valid and logs out only when the server says the token is gone. */
    @Test
    fun invalidTokenLogsOutWhenTheServerSaysSo() {
        loginAs("13800000107")
        val stale = AppUtils.loginRespData!!
        loginAs("13800000107") // a new login ends the first token
        val fresh = AppUtils.loginRespData!!
        // an answer 304 to the old token arrives while a valid one is stored: the check keeps the user,
        // and the request still ends for its caller
        AppUtils.saveLoginRespData(stale)
        var answered = false
        HttpUtil.get("/msg/unread/count", JsonResponseConverter(Resp::class.java), object : ResultCallback<Resp>() {
            override fun handleResponse(data: Resp) { answered = true }
            override fun onError(t: Throwable) { answered = true }
        })
        AppUtils.saveLoginRespData(fresh)
        waitUntil { answered }
        settle(1000) // the server's answer to the check
        assertTrue(AppUtils.hasUserId())

        Backend.server.invalidateToken("13800000107")
        val main = start(MainActivity::class.java)
        waitUntil { main.viewModel.loggedIn.value == false } // ACTION_ON_LOGOUT
        assertEquals(false, main.viewModel.loading.value) // the request ended: no spinner left
        assertFalse(AppUtils.hasUserId())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
    }
}
