/*
 * Shows a bytedance express interstitial on request. doShow sizes a slot from the screen width and
 * asks the SDK for one ad. onNativeExpressAdLoad keeps the first ad, wires up the listeners and
 * calls render, and onRenderSuccess shows it over the activity if that activity is still alive. A
 * show logs an event and stores the time under KEY_LAST_SHOW_MILLIS; a click logs an event and
 * clears the weak activity reference. Errors are only logged, with no flag and no retry.
 */
package com.drarevik.ad

import android.app.Activity
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.route.AdAccount
import com.drarevik.route.InstlAd
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class ByteDanceInstlAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity)
    : InstlAd(account, activity), TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener, TTAdDislike.DislikeInteractionCallback {

    /**
     * Created once per instance and bound to the constructor's activity.
     */
    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private var mTTAd: TTNativeExpressAd? = null

    init {
        // 必要时申请SDK所需权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    /**
     * Falls back to 1800000 ms when the config or instlInterval is missing.
     */
    override fun defaultShowInterval() = adProvider.getAdConfig()?.instlInterval?.toLong() ?: 1800000L

    override fun pause() {
    }

    override fun resume() {
    }

    /**
     * Releases only the most recently loaded ad.
     */
    override fun destroy() {
        mTTAd?.destroy()
    }

    override fun doShow() {
        // Width is 84% of the screen width, converted by px2dpF, and the height is 1.5 times that.
        // For example, w = 300 gives a 300 by 450 slot.
        val w = UiUtils.px2dpF(UiUtils.getDisplayScreenWidth() * 0.84f)
        val adSlot = AdSlot.Builder()
                .setCodeId(account.instlId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, w * 3 / 2)
                .build()

        // Each doShow sends a new request, and the result arrives in onNativeExpressAdLoad or
        // onError.
        mTTAdNative.loadInteractionExpressAd(adSlot, this)
    }

    override fun onCancel() {
    }

    override fun onRefuse() {
    }

    /**
     * Only logged; no state changes here.
     */
    override fun onSelected(position: Int, value: String?) {
        Logger.d("AdDebug", "ByteDanceInstlAd onSelected, position = $position, value = $value")
    }

    override fun onAdShow(view: View?, position: Int) {
        Logger.d("AdDebug", "ByteDanceInstlAd onAdShow")
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", "bytedance_interstitial")
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis())
    }

    override fun onAdDismiss() {
    }

    override fun onAdClicked(view: View?, position: Int) {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", "bytedance_interstitial")
        // Once the reference is cleared, renders that finish later are not shown, and later events
        // pass a null context.
        weakActivity.clear()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        Logger.d("AdDebug", "ByteDanceInstlAd onRenderSuccess")
        weakActivity.get()?.let {
            // onNativeExpressAdLoad sets mTTAd before it calls render, so mTTAd is non-null by the
            // time this runs.
            mTTAd!!.showInteractionExpressAd(it)
        }
    }

    /**
     * Failures are only logged, and nothing is shown for this request.
     */
    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceInstlAd onError: $code, $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        Logger.d("AdDebug", "ByteDanceInstlAd onNativeExpressAdLoad, size: ${ads?.size}")
        ads ?: return
        if (ads.isEmpty()) {
            return
        }
        // A load that finishes after the activity is gone is dropped without rendering.
        weakActivity.get()?.let {
            // The ad of an earlier show is released before it is replaced.
            mTTAd?.destroy()
            mTTAd = ads[0]
            mTTAd!!.setExpressInteractionListener(this)
            mTTAd!!.setDislikeCallback(it, this)
            mTTAd!!.render()
        }
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Logger.d("AdDebug", "ByteDanceInstlAd onError: $msg, $code")
    }

}
