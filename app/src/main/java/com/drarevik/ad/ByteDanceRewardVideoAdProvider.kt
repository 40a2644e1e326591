/*
 * Loads and plays one rewarded video through the ad SDK and reports a single outcome to callback:
 * onFail, or onClose with whether the reward was verified. doLoad requests the ad.
 * onRewardVideoAdLoad keeps it and registers this object for interaction events.
 * onRewardVideoCached dismisses loadDialog and plays the video on the activity if it still lives.
 * onRewardVerify sets rewarded before the close, and finished stops a second report when an error
 * follows a close or an earlier failure.
 */
package com.drarevik.ad

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.route.AdAccount
import com.drarevik.route.RewardVideoAd
import com.drarevik.widget.dialog.BaseDialog
import com.umeng.analytics.MobclickAgent

class ByteDanceRewardVideoAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        loadDialog: BaseDialog<*>,
        eventName: String,
        callback: Callback)
    : RewardVideoAd(account, activity, loadDialog, eventName, callback), TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    private var mTTAd: TTRewardVideoAd? = null
    /**
     * Stays false unless onRewardVerify reports a verified reward, so a close without verification
     * reports false.
     */
    private var rewarded = false

    /**
     * The callback hears of one outcome only: a failure or the close.
     */
    private var finished = false

    init {
        // 必要时申请SDK所需权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun pause() {
        // The video plays in the SDK's own window, which follows its own lifecycle.
    }

    override fun resume() {
        // As pause: nothing of this screen to resume.
    }

    override fun destroy() {
        // Dismisses the dialog in case loading is still under way, and drops the ad reference so
        // later callbacks find no ad to show.
        loadDialog.dismiss()
        mTTAd = null
    }

    override fun doLoad() {
        // Asks for one ad at full screen size; eventName also serves as the reward name, with an
        // amount of 1.
        val adSlot = AdSlot.Builder()
                .setCodeId(account.rewardVideoId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(UiUtils.getDisplayScreenWidth(), UiUtils.getDisplayScreenHeight())
                .setRewardName(eventName)
                .setRewardAmount(1)
                .build()
        mTTAdNative.loadRewardVideoAd(adSlot, this)
    }

    /**
     * The dialog is dismissed on every failure, but onFail is called only if nothing was reported
     * yet: for example, onVideoError after onAdClose only dismisses.
     */
    private fun fail() {
        loadDialog.dismiss()
        if (!finished) {
            finished = true
            callback.onFail()
        }
    }

    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onError: $code, $message")
        fail()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onRewardVideoAdLoad")
        // A load with no ad counts as a failure.
        if (ad == null) {
            fail()
            return
        }
        mTTAd = ad
        // Nothing is shown yet: playback waits for onRewardVideoCached.
        ad.setRewardAdInteractionListener(this)
    }

    /**
     * The video is played once it is cached, if the activity is still there.
     */
    override fun onRewardVideoCached() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onRewardVideoCached")
        val activity = weakActivity.get()
        val ad = mTTAd
        // A cached video with no living activity, or with no ad kept, is reported as a failure,
        // which also dismisses the dialog.
        if (activity == null || ad == null) {
            fail()
            return
        }
        loadDialog.dismiss()
        ad.showRewardVideoAd(activity)
    }

    override fun onAdShow() {
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", eventName)
    }

    override fun onAdVideoBarClick() {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", eventName)
    }

    override fun onAdClose() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onAdClose, rewarded = $rewarded")
        if (!finished) {
            finished = true
            callback.onClose(rewarded)
        }
    }

    override fun onVideoComplete() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onVideoComplete")
    }

    override fun onVideoError() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onVideoError")
        // An error during playback fails the outcome unless a close was already reported.
        fail()
    }

    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
        // The last verification wins, so a later false replaces an earlier true.
        rewarded = rewardVerify
    }

    override fun onSkippedVideo() {
        // A skip only logs; onAdClose still reports whatever rewarded holds.
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onSkippedVideo")
    }
}
