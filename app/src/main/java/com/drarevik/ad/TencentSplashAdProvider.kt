/*
 * Fetches a splash ad from the ad SDK straight into the given container and calls the base class's
 * notifyFinished once the splash is over: no activity, no ad, dismissal, or the user's return
 * after a click. doShow hands the container to the SDK, which shows the ad itself. The exposure
 * callback marks the splash as shown on adProvider, and pause and resume track the user leaving
 * for a clicked ad's page.
 */
package com.drarevik.ad

import android.app.Activity
import android.view.ViewGroup

import com.drarevik.common.util.Logger
import com.drarevik.route.AdAccount
import com.drarevik.route.SplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.umeng.analytics.MobclickAgent

class TencentSplashAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        container: ViewGroup,
        height: Int)
    : SplashAd(account, activity, container, height), SplashADListener {

    /**
     * A click opens the ad's page; the splash ends when the user comes back from it.
     */
    private var clicked = false
    /**
     * Set by pause and cleared by resume; together with clicked it tells a return from the ad's
     * page apart from an ordinary resume.
     */
    private var paused = false

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun pause() {
        paused = true
    }

    override fun resume() {
        // Example: click, then pause as the page opens, then resume on return, so both flags are
        // true and the splash finishes. A resume without a click does nothing.
        if (paused && clicked) {
            notifyFinished()
        }
        paused = false
    }

    override fun destroy() {
        container.removeAllViews()
    }

    override fun doShow() {
        val activity = weakActivity.get()
        if (activity == null) {
            notifyFinished()
            return
        }
        // The loader is not kept; the SDK reports back only through this object's listener
        // methods.
        SplashAD(activity, account.splashId, this).fetchAndShowIn(container)
    }

    override fun onADDismissed() {
        Logger.d("AdDebug", "TencentSplashAd onADDismissed")
        notifyFinished()
    }

    override fun onNoAD(error: AdError?) {
        Logger.d("AdDebug", "TencentSplashAd onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
        notifyFinished()
    }

    override fun onADPresent() {
        Logger.d("AdDebug", "TencentSplashAd onADPresent")
    }

    override fun onADClicked() {
        clicked = true
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", "tencent_splash")
    }

    override fun onADTick(millisUntilFinished: Long) {
        Logger.d("AdDebug", "TencentSplashAd onADTick: $millisUntilFinished")
    }

    override fun onADExposure() {
        Logger.d("AdDebug", "TencentSplashAd onADExposure")
        // The splash counts as shown on exposure, not when it is presented.
        adProvider.setSplashAdShown(true)
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", "tencent_splash")
    }
}
