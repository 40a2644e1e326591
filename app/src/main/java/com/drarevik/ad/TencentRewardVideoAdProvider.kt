package com.drarevik.ad

import android.app.Activity

import com.drarevik.common.util.Logger
import com.drarevik.route.AdAccount
import com.drarevik.route.RewardVideoAd
import com.drarevik.widget.dialog.BaseDialog
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.umeng.analytics.MobclickAgent

class TencentRewardVideoAdProvider(
        account: AdAccount,
        private val adProvider: AdProviderImpl,
        activity: Activity,
        loadDialog: BaseDialog<*>,
        eventName: String,
        callback: Callback)
    : RewardVideoAd(account, activity, loadDialog, eventName, callback), RewardVideoADListener {

    private var rewardVideoAD: RewardVideoAD? = null
    private var rewarded = false

    /**
     * The callback hears of one outcome only: a failure or the close.
     */
    private var finished = false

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
        loadDialog.dismiss()
        rewardVideoAD = null
    }

    override fun doLoad() {
        val activity = weakActivity.get()
        if (activity == null) {
            fail()
            return
        }
        // The SDK plays the video on the activity it is made with.
        rewardVideoAD = RewardVideoAD(activity, account.rewardVideoId, this)
        rewardVideoAD!!.loadAD()
    }

    private fun fail() {
        loadDialog.dismiss()
        if (!finished) {
            finished = true
            callback.onFail()
        }
    }

    override fun onADLoad() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADLoad")
    }

    /**
     * The video is played once it is cached, if the activity is still there.
     */
    override fun onVideoCached() {
        Logger.d("AdDebug", "TencentRewardVideoAd onVideoCached")
        val ad = rewardVideoAD
        if (weakActivity.get() == null || ad == null) {
            fail()
            return
        }
        loadDialog.dismiss()
        ad.showAD()
    }

    override fun onADShow() {
        MobclickAgent.onEvent(weakActivity.get(), "ad_show", eventName)
    }

    override fun onADClick() {
        MobclickAgent.onEvent(weakActivity.get(), "ad_click", eventName)
    }

    override fun onVideoComplete() {
        Logger.d("AdDebug", "TencentRewardVideoAd onVideoComplete")
    }

    override fun onReward() {
        rewarded = true
    }

    override fun onADClose() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADClose, rewarded = $rewarded")
        if (!finished) {
            finished = true
            callback.onClose(rewarded)
        }
    }

    override fun onError(error: AdError?) {
        Logger.d("AdDebug", "TencentRewardVideoAd onError: ${error?.errorCode}, ${error?.errorMsg}")
        fail()
    }
}
