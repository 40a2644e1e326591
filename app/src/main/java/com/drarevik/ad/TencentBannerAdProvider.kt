/*
 * Shows a Tencent banner ad in the given container and reports its display and clicks to Umeng.
 * doLoad replaces any earlier banner with a new UnifiedBannerView and asks it to load. This object
 * is the view's listener, so it hears the SDK's outcome: on no ad it marks the load failed and
 * empties the container, and on exposure it logs an ad_show event and stores the time in MMKV
 * under KEY_LAST_SHOW_MILLIS. Whether an ad may show, and the interval between shows, come from
 * the AdProviderImpl.
 */
package com.drarevik.ad

import android.app.Activity
import android.view.ViewGroup

import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.route.AdAccount
import com.drarevik.route.BannerAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class TencentBannerAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        container: ViewGroup,
        eventName: String)
    : BannerAd(account, activity, container, eventName), UnifiedBannerADListener {

    private var bannerView: UnifiedBannerView? = null
    /**
     * Set by onNoAD and read through isLoadFailed.
     */
    private var loadFail = false

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun isLoadFailed() = loadFail

    /**
     * Falls back to 90000 when there is no config or the config has no bannerInterval.
     */
    override fun defaultShowInterval() = adProvider.getAdConfig()?.bannerInterval?.toLong() ?: 90000L

    override fun pause() {
        // The banner view keeps no playback of its own to pause.
    }

    override fun resume() {
        // As pause: nothing to resume.
    }

    override fun destroy() {
        bannerView?.destroy()
    }

    override fun doLoad() {
        // With the activity gone, nothing is loaded and the old banner stays in place.
        val activity = weakActivity.get() ?: return
        // Only one banner is ever attached: the previous one is destroyed first.
        bannerView?.destroy()
        container.removeAllViews()
        val view = UnifiedBannerView(activity, account.bannerId, this)
        // Full screen width, 100/640 of it in height.
        val w = UiUtils.getDisplayScreenWidth()
        // The height uses integer division, so a 1080 px wide screen gives 1080 * 100 / 640 = 168
        // px.
        container.addView(view, ViewGroup.LayoutParams(w, w * 100 / 640))
        bannerView = view
        view.loadAD()
    }

    override fun onNoAD(error: AdError?) {
        Logger.d("AdDebug", "TencentBannerAd onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
        loadFail = true
        container.removeAllViews()
    }

    override fun onADReceive() {
        Logger.d("AdDebug", "TencentBannerAd onADReceive")
    }

    override fun onADExposure() {
        Logger.d("AdDebug", "TencentBannerAd onADExposure")
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", eventName)
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis())
    }

    override fun onADClicked() {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", eventName)
    }

    override fun onADClosed() {
        Logger.d("AdDebug", "TencentBannerAd onADClosed")
        container.removeAllViews()
    }
}
