/*
 * Loads a bytedance express banner and shows it in the given container. doLoad clears the previous
 * ad and views, sizes the slot to the screen width and requests one banner with this object as
 * listener. onNativeExpressAdLoad keeps the first ad, sets its slide interval and listeners and
 * calls render, and onRenderSuccess puts the rendered view into the container. A show or a render
 * success writes the current time under KEY_LAST_SHOW_MILLIS in the default MMKV, and a load or
 * render error sets the flag that isLoadFailed reports. The load and render callbacks check the
 * weak activity reference, so nothing is attached after the activity is gone.
 */
package com.drarevik.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.route.AdAccount
import com.drarevik.route.BannerAd
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class ByteDanceBannerAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        container: ViewGroup,
        eventName: String)
    : BannerAd(account, activity, container, eventName), TTAdNative.NativeExpressAdListener, TTAdDislike.DislikeInteractionCallback, TTNativeExpressAd.AdInteractionListener {

    /**
     * One TTAdNative per banner, bound to the activity passed in.
     */
    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private var mTTAd: TTNativeExpressAd? = null
    /**
     * This class only ever sets it to true, through onError or onRenderFail.
     */
    private var loadFail = false

    init {
        // 必要时申请SDK所需权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun isLoadFailed() = loadFail

    /**
     * Falls back to 90000 ms when the config or bannerInterval is missing.
     */
    override fun defaultShowInterval() = adProvider.getAdConfig()?.bannerInterval?.toLong() ?: 90000L

    override fun pause() {
    }

    override fun resume() {
    }

    /**
     * Releases only the SDK ad; views already in the container are left in place.
     */
    override fun destroy() {
        mTTAd?.destroy()
    }

    override fun doLoad() {
        // No request is made once the activity has been collected.
        weakActivity.get() ?: return
        // The old ad is destroyed before a new request, so a reload does not keep the previous one
        // alive.
        mTTAd?.destroy()
        container.removeAllViews()
        // Width is in dp. For example, a 360 dp screen gives w = 360 and a height of 100 * 360 /
        // 640 = 56.25 dp, a 640:100 ratio.
        val w = UiUtils.px2dp(UiUtils.getDisplayScreenWidth())
        val adSlot = AdSlot.Builder()
                .setCodeId(account.bannerId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w.toFloat(), 100 * w / 640.toFloat())
                .build()

        mTTAdNative.loadBannerExpressAd(adSlot, this)
    }

    /**
     * Choosing a dislike reason empties the container; the ad object stays until destroy or the
     * next load.
     */
    override fun onSelected(position: Int, value: String?) {
        Logger.d("AdDebug", "ByteDanceBannerAd onSelected, position = $position, value = $value")
        container.removeAllViews()
    }

    override fun onCancel() {
    }

    override fun onRefuse() {
    }

    override fun onAdShow(view: View?, position: Int) {
        Logger.d("AdDebug", "ByteDanceBannerAd onAdShow")
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", eventName)
        // The same key is also written on render success, so it holds whichever of the two came
        // last.
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis())
    }

    override fun onAdDismiss() {
    }

    override fun onAdClicked(view: View?, position: Int) {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", eventName)
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        Logger.d("AdDebug", "ByteDanceBannerAd onRenderSuccess")
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis())
        // The view is attached only while the activity is alive, and it replaces whatever the
        // container held.
        weakActivity.get()?.let {
            container.removeAllViews()
            container.addView(view)
        }
    }

    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceBannerAd onError: $code, $message")
        loadFail = true
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        Logger.d("AdDebug", "ByteDanceBannerAd onNativeExpressAdLoad")
        // A null or empty result leaves mTTAd and loadFail unchanged.
        ads ?: return
        if (ads.isEmpty()) {
            return
        }
        weakActivity.get()?.let {
            mTTAd = ads[0]
            // The rendered banner uses a slide interval of 45000 ms.
            mTTAd!!.setSlideIntervalTime(45000)
            mTTAd!!.setExpressInteractionListener(this)
            mTTAd!!.setDislikeCallback(it, this)
            // render leads to onRenderSuccess or onRenderFail.
            mTTAd!!.render()
        }
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Logger.d("AdDebug", "ByteDanceBannerAd onError: $msg, $code")
        // A render failure sets this flag, as a load error reported through onError does.
        loadFail = true
    }
}
