package com.drarevik.querylocation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.drarevik.ad.AdProviderImpl
import com.drarevik.ad.ByteDanceBannerAdProvider
import com.drarevik.ad.TencentBannerAdProvider
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.add.AddActivity
import com.drarevik.querylocation.ui.feedback.FeedbackActivity
import com.drarevik.querylocation.ui.splash.SplashAdActivity
import com.drarevik.route.AdData
import com.drarevik.route.AdProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class AdTest {

    /** Watches the stand-in reward video that opens in a dialog after the first `shown` ones to its end, and closes it. */
    private fun watchVideo(shown: Int) {
        var close: View? = null
        waitUntil {
            close = ShadowDialog.getShownDialogs().drop(shown).firstNotNullOfOrNull { d -> runCatching { SharedSteps.find(d.window!!.decorView, "关闭") }.getOrNull() }
            close != null
        }
        SharingSteps.advance(5000)
        close!!.performClick()
    }

    /** The ad config gives ARouter's provider its accounts; splash on return after 2 min, native ad, banner, interstitial, reward video on aliapp. */
    @Test
    fun adsThroughTheStandIns() {
        val app = MyApplication.getInstance()
        waitUntil { SharingSteps.advance(50); app.adData != null }
        val provider = app.adProvider as AdProviderImpl
        assertTrue(provider.isInitialized && provider.canShow())

        // Back within 2 minutes: no splash; back later: the splash ad, which ends by itself.
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        page.pause().stop().restart()
        assertNull(shadowOf(page.get()).nextStartedActivity)
        page.stop()
        MyApplication::class.java.getDeclaredField("lastBackgroundTime").run {
            isAccessible = true
            setLong(app, System.currentTimeMillis() - 121000)
        }
        page.restart()
        val intent = shadowOf(page.get()).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        waitUntil { splash.findViewById<ViewGroup>(R.id.container).childCount > 0 }
        SharingSteps.advance(5000)
        assertTrue(splash.isFinishing)

        // The Add page shows a native ad; a banner and an interstitial show through the provider.
        loginAs("13700000309")
        SharedSteps.api("/login/app/phone", null, "username=13700000310&code=1234")
        val add = start(AddActivity::class.java)
        waitUntil { add.binding.nativeAdContainer.childCount > 0 }
        val banner = FrameLayout(add).also { add.binding.nativeAdContainer.addView(it) }
        provider.createBannerAd(add, banner, "add_banner")!!.load()
        waitUntil { banner.childCount > 0 }
        provider.createInstlAd(add)!!.show()
        waitUntil { MMKV.defaultMMKV().decodeLong("interstitial_ad_last_show_millis") > 0 }

        // On the aliapp channel the request is sent once a reward video has been watched.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("APP_CHANNEL", "aliapp")
        (SharedSteps.find(add, "请输入对方手机号") as EditText).setText("13700000310")
        val shown = ShadowDialog.getShownDialogs().size
        SharedSteps.find(add, "发送定位请求").performClick()
        watchVideo(shown)
        waitUntil { (SharedSteps.find(add, "请输入对方手机号") as EditText).text.isEmpty() }
    }

    /** AdProviderImpl picks one of availableAccounts, and only an account of an SDK set up with its app id. */
    @Test
    fun adAccountPicking() {
        val page = start(FeedbackActivity::class.java)
        val controller = object : AdProvider.Controller {
            var allowed = true
            override fun canAdShow() = allowed
            override fun isDebugMode() = false
            override fun appChannel() = "official"
            override fun hasReadPhoneStatePermission() = false
        }
        fun pick(available: String): Any? = AdProviderImpl().run {
            initialize(page.application, controller, JSON.parseObject("""{"canShow":true,"config":{"availableAccounts":"$available"},
                "accounts":[{"id":1,"platform":"bytedance","unionAppId":"5000001","bannerId":"b1"},
                {"id":2,"platform":"tencent","unionAppId":"1100000001","bannerId":"b2"},
                {"id":3,"platform":"bytedance","unionAppId":"5000009","bannerId":"b3"}]}""", AdData::class.java))
            createBannerAd(page, FrameLayout(page), "banner")
        }
        assertTrue(pick("1") is ByteDanceBannerAdProvider)
        assertTrue(pick("2") is TencentBannerAdProvider)
        assertEquals(setOf(ByteDanceBannerAdProvider::class.java, TencentBannerAdProvider::class.java),
            (1..40).map { pick("1,2")!!.javaClass }.toSet())
        for (none in listOf("3", "9", "", "x")) assertNull(none, pick(none))
        controller.allowed = false
        assertNull(pick("1"))
    }
}
