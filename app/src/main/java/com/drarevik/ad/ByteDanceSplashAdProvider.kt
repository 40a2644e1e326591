/*
 * Shows a splash ad from the ad SDK in the given container and calls the base class's
 * notifyFinished once the splash is over: on a load error, no ad, skip, timeout, or the user's
 * return after a click. doShow requests the ad at screen width and the given height.
 * onSplashAdLoad puts the ad's view in the container. The show callback marks the splash as shown
 * on adProvider, and pause and resume track the user leaving for a clicked ad's page.
 */
package com.drarevik.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.route.AdAccount
import com.drarevik.route.SplashAd
import com.umeng.analytics.MobclickAgent

class ByteDanceSplashAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        container: ViewGroup,
        height: Int)
    : SplashAd(account, activity, container, height), TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

    /**
     * A click opens the ad's page; the splash ends when the user comes back from it.
     */
    private var clicked = false
    /**
     * Set by pause and cleared by resume; together with clicked it tells a return from the ad's
     * page apart from an ordinary resume.
     */
    private var paused = false

    init {
        // 必要时申请SDK所需权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun pause() {
        paused = true
    }

    override fun resume() {
        // Example: click, then pause as the page opens, then resume on return, so both flags are
        // true and the splash finishes. A resume without a prior click does nothing.
        if (paused && clicked) {
            notifyFinished()
        }
        paused = false
    }

    override fun destroy() {
        container.removeAllViews()
    }

    override fun doShow() {
        // The accepted image size is the full screen width by the given height.
        val adSlot = AdSlot.Builder()
                .setCodeId(account.splashId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(UiUtils.getDisplayScreenWidth(), height)
                .build()
        mTTAdNative.loadSplashAd(adSlot, this)
    }

    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceSplashAd onError: $code, $message")
        notifyFinished()
    }

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        Logger.d("AdDebug", "ByteDanceSplashAd onSplashAdLoad")
        // Without an ad or an activity to show it in, the splash is over.
        if (ad == null || weakActivity.get() == null) {
            notifyFinished()
            return
        }
        ad.setSplashInteractionListener(this)
        container.removeAllViews()
        container.addView(ad.splashView)
    }

    override fun onAdShow(view: View?, type: Int) {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdShow")
        // The splash counts as shown only when the ad is displayed, not when it is loaded.
        adProvider.setSplashAdShown(true)
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", "bytedance_splash")
    }

    override fun onAdClicked(view: View?, type: Int) {
        clicked = true
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", "bytedance_splash")
    }

    override fun onAdSkip() {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdSkip")
        notifyFinished()
    }

    override fun onAdTimeOver() {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdTimeOver")
        notifyFinished()
    }
}
