/*
 * Shows a Tencent interstitial on demand. doShow drops any earlier UnifiedInterstitialAD, makes a
 * new one for the current activity and asks it to load, and onADReceive shows it once the SDK
 * delivers it. Exposures and clicks go to Umeng under the fixed label tencent_interstitial, and
 * each exposure stores the time in MMKV under KEY_LAST_SHOW_MILLIS. destroy releases the ad and
 * clears the reference.
 */
package com.drarevik.ad

import android.app.Activity

import com.drarevik.common.util.Logger
import com.drarevik.route.AdAccount
import com.drarevik.route.InstlAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class TencentInstlAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity)
    : InstlAd(account, activity), UnifiedInterstitialADListener {

    private var iad: UnifiedInterstitialAD? = null

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    /**
     * Falls back to 1800000 when there is no config or the config has no instlInterval.
     */
    override fun defaultShowInterval() = adProvider.getAdConfig()?.instlInterval?.toLong() ?: 1800000L

    override fun pause() {
        // The interstitial is a dialog of the SDK's own, with no playback to pause.
    }

    override fun resume() {
        // As pause: nothing to resume.
    }

    override fun destroy() {
        iad?.destroy()
        // With the reference cleared, a later onADReceive finds nothing to show.
        iad = null
    }

    /**
     * Every show requests a fresh ad, shown once it is received.
     */
    override fun doShow() {
        val activity = weakActivity.get() ?: return
        iad?.destroy()
        iad = UnifiedInterstitialAD(activity, account.instlId, this)
        iad!!.loadAD()
    }

    override fun onADReceive() {
        Logger.d("AdDebug", "TencentInstlAd onADReceive")
        // If the activity has gone by the time the ad arrives, the ad is not shown.
        weakActivity.get() ?: return
        iad?.show()
    }

    override fun onNoAD(error: AdError?) {
        // A failed load is only logged, and nothing here tries again.
        Logger.d("AdDebug", "TencentInstlAd onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
    }

    override fun onADOpened() {
        Logger.d("AdDebug", "TencentInstlAd onADOpened")
    }

    override fun onADExposure() {
        Logger.d("AdDebug", "TencentInstlAd onADExposure")
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", "tencent_interstitial")
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis())
    }

    override fun onADClicked() {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", "tencent_interstitial")
    }

    override fun onADClosed() {
        Logger.d("AdDebug", "TencentInstlAd onADClosed")
    }
}
