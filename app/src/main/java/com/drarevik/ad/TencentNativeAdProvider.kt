/*
 * Loads one express native ad from the ad SDK into the given container and reports load, failure,
 * click and close through the base class's adListener. doLoad creates an SDK loader with this
 * object as listener and asks for one ad. onADLoaded swaps the first view into the container and
 * renders it, and onRenderSuccess reports the load. adView is the one view held at a time,
 * destroyed before a new view replaces it and on destroy.
 */
package com.drarevik.ad

import android.app.Activity
import android.view.ViewGroup

import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.route.AdAccount
import com.drarevik.route.NativeAd
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.umeng.analytics.MobclickAgent

class TencentNativeAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        container: ViewGroup,
        width: Int,
        eventName: String)
    : NativeAd(account, activity, container, width, eventName), NativeExpressAD.NativeExpressADListener {

    private var adView: NativeExpressADView? = null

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
        adView?.destroy()
    }

    override fun doLoad() {
        // Without an activity the load fails at once, so the listener is not left waiting.
        val activity = weakActivity.get()
        if (activity == null) {
            adListener?.onFail()
            return
        }
        // The given width, with the height the ad needs.
        val size = ADSize(UiUtils.px2dp(width), ADSize.AUTO_HEIGHT)
        // A fresh loader is made for each load and not kept; its views arrive in onADLoaded.
        NativeExpressAD(activity, size, account.nativeId, this).loadAD(1)
    }

    override fun onNoAD(error: AdError?) {
        Logger.d("AdDebug", "TencentNativeAd onNoAD: ${error?.errorCode}, ${error?.errorMsg}")
        adListener?.onFail()
    }

    /**
     * Only the first ad is used. If the activity is gone, it is never rendered.
     */
    override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
        Logger.d("AdDebug", "TencentNativeAd onADLoaded")
        if (views.isNullOrEmpty()) {
            adListener?.onFail()
            return
        }
        // Unlike an empty list, a gone activity reports nothing to the listener.
        weakActivity.get() ?: return
        adView?.destroy()
        container.removeAllViews()
        adView = views[0]
        // The view is added before rendering, so it stays in the container until onRenderFail
        // clears it.
        container.addView(adView)
        adView!!.render()
    }

    override fun onRenderFail(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onRenderFail")
        container.removeAllViews()
        adListener?.onFail()
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onRenderSuccess")
        // The view was already placed in onADLoaded, so success only reports.
        adListener?.onLoad()
    }

    override fun onADExposure(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADExposure")
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", eventName)
    }

    override fun onADClicked(view: NativeExpressADView?) {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", eventName)
        adListener?.onClicked()
    }

    override fun onADClosed(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADClosed")
        container.removeAllViews()
        view?.destroy()
        // A close is reported as onClosed, not as a failure, so the listener can tell a user's
        // close from a load problem.
        adListener?.onClosed()
    }
}
