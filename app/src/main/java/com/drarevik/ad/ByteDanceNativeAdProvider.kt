/*
 * Loads one express native ad through the ad SDK into the given container, sized from the given
 * pixel width, and reports load, failure, click and close to the base class's adListener. doLoad
 * asks the SDK for one ad with this object as load listener. onNativeExpressAdLoad keeps the first
 * ad, registers this object for interaction and dislike callbacks, and renders it. onRenderSuccess
 * then swaps the rendered view into the container. mTTAd is the one ad held at a time, released
 * before each new load and on destroy.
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
import com.drarevik.route.NativeAd
import com.umeng.analytics.MobclickAgent

class ByteDanceNativeAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        container: ViewGroup,
        width: Int,
        eventName: String)
    : NativeAd(account, activity, container, width, eventName), TTAdNative.NativeExpressAdListener, TTAdDislike.DislikeInteractionCallback, TTNativeExpressAd.AdInteractionListener {

    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Kept so the next doLoad or destroy can release it; assigned only when the activity is still
     * alive at load time.
     */
    private var mTTAd: TTNativeExpressAd? = null

    init {
        // 必要时申请SDK所需权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun pause() {
        // The rendered ad view keeps no playback of its own to pause.
    }

    override fun resume() {
        // As pause: nothing to resume.
    }

    override fun destroy() {
        mTTAd?.destroy()
    }

    override fun doLoad() {
        // The previous ad is released and the container cleared before each request, so a reload
        // never leaves two ads in place.
        mTTAd?.destroy()
        container.removeAllViews()
        // The ad takes the given width at a 1.78:1 width-to-height ratio.
        val w = UiUtils.px2dpF(width.toFloat())
        // Worked example: if px2dpF gives 360, the accepted size is 360 by about 202.2.
        val adSlot = AdSlot.Builder()
                .setCodeId(account.nativeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, w / 1.78f)
                .build()
        mTTAdNative.loadNativeExpressAd(adSlot, this)
    }

    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceNativeAd onError: $code, $message")
        adListener?.onFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        Logger.d("AdDebug", "ByteDanceNativeAd onNativeExpressAdLoad")
        // A null or empty list counts as a failed load.
        if (ads.isNullOrEmpty()) {
            adListener?.onFail()
            return
        }
        // If the activity was collected, the ads are dropped and the listener hears nothing for
        // this load, neither load nor failure.
        weakActivity.get()?.let {
            mTTAd = ads[0]
            mTTAd!!.setExpressInteractionListener(this)
            // The dislike dialog needs the activity, which is why the ad is set up only inside
            // this block.
            mTTAd!!.setDislikeCallback(it, this)
            mTTAd!!.render()
        }
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        Logger.d("AdDebug", "ByteDanceNativeAd onRenderSuccess")
        // Rendering finishes later than the load, so the activity is checked again; if it is gone,
        // the view is not added and onLoad is not called.
        weakActivity.get() ?: return
        container.removeAllViews()
        container.addView(view)
        adListener?.onLoad()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Logger.d("AdDebug", "ByteDanceNativeAd onRenderFail: $msg, $code")
        adListener?.onFail()
    }

    override fun onAdShow(view: View?, type: Int) {
        Logger.d("AdDebug", "ByteDanceNativeAd onAdShow")
        // eventName labels the show event, so counts can be split by placement.
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", eventName)
    }

    override fun onAdClicked(view: View?, type: Int) {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", eventName)
        adListener?.onClicked()
    }

    override fun onAdDismiss() {
        Logger.d("AdDebug", "ByteDanceNativeAd onAdDismiss")
    }

    /**
     * Any dislike reason closes the ad.
     */
    override fun onSelected(position: Int, value: String?) {
        Logger.d("AdDebug", "ByteDanceNativeAd onSelected, position = $position, value = $value")
        // Only the container is cleared; mTTAd is released later, by the next doLoad or by
        // destroy.
        container.removeAllViews()
        adListener?.onClosed()
    }

    override fun onCancel() {
        Logger.d("AdDebug", "ByteDanceNativeAd dislike cancelled")
    }

    /**
     * Cancel and refuse only log, and the ad stays in the container.
     */
    override fun onRefuse() {
        Logger.d("AdDebug", "ByteDanceNativeAd dislike refused")
    }
}
