package com.drarevik.querylocation

import android.app.Activity
import android.view.ViewGroup
import com.drarevik.common.util.ToastUtils
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.drarevik.route.NativeAd
import com.drarevik.route.RewardVideoAd
import com.drarevik.route.SplashAd
import com.tencent.mmkv.MMKV

/**
 * The app's ads, made by MyApplication's ad provider. showInterval is the least time in ms between
 * two ads of one kind or event; 0 allows an ad every time.
 */
object AdHelper {

    private const val KEY_LAST_SHOW_PREFIX = "ad_last_show_millis_"

    /**
     * Null when no splash ad can be shown, which the caller takes as the splash being over.
     */
    fun createSplashAd(activity: Activity, container: ViewGroup, height: Int, showInterval: Long): SplashAd? {
        if (shownWithin("splash", showInterval)) return null
        val ad = MyApplication.getInstance().adProvider?.createSplashAd(activity, container, height) ?: return null
        markShown("splash")
        return ad
    }

    fun createNativeAd(activity: Activity, eventName: String, container: ViewGroup, width: Int, showInterval: Long): NativeAd? {
        if (shownWithin(eventName, showInterval)) return null
        val ad = MyApplication.getInstance().adProvider?.createNativeAd(activity, container, width, eventName) ?: return null
        markShown(eventName)
        return ad
    }

    /**
     * Runs onReward once the user has watched a reward video. When no video can be had (ads are off,
     * none loads, one was watched within showInterval) onReward runs at once; a video closed early
     * runs nothing.
     */
    fun showRewardVideoAd(activity: Activity, eventName: String, showInterval: Long, onReward: () -> Unit) {
        if (shownWithin(eventName, showInterval)) {
            onReward()
            return
        }
        val callback = object : RewardVideoAd.Callback {
            override fun onFail() {
                onReward()
            }

            override fun onClose(rewarded: Boolean) {
                if (rewarded) {
                    markShown(eventName)
                    onReward()
                } else {
                    ToastUtils.showShort("完整观看视频后才能使用该功能")
                }
            }
        }
        val ad = MyApplication.getInstance().adProvider
            ?.createRewardVideoAd(activity, LoadingDialog(activity), eventName, callback)
        if (ad == null) {
            onReward()
            return
        }
        ad.show()
    }

    private fun shownWithin(key: String, interval: Long): Boolean {
        if (interval <= 0) return false
        val passed = System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong(KEY_LAST_SHOW_PREFIX + key)
        return passed in 0 until interval
    }

    private fun markShown(key: String) {
        MMKV.defaultMMKV().encode(KEY_LAST_SHOW_PREFIX + key, System.currentTimeMillis())
    }
}
