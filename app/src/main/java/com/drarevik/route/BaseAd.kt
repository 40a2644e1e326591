package com.drarevik.route

import android.app.Activity
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * What every ad of one account on one screen has: the account, the activity (held weakly, so a
 * closed screen is not kept alive by its ad) and the lifecycle calls the screen forwards.
 */
abstract class BaseAd(protected val account: AdAccount, activity: Activity) {

    protected val weakActivity: WeakReference<Activity> = WeakReference(activity)

    /**
     * Whether ads may be shown at all right now.
     */
    abstract fun canShow(): Boolean

    abstract fun pause()

    abstract fun resume()

    abstract fun destroy()

    /**
     * Whether the time stored under key (ms, written when such an ad was shown) is less than
     * interval ms ago.
     */
    protected fun shownWithin(key: String, interval: Long): Boolean {
        val passed = System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong(key)
        return passed in 0 until interval
    }
}
