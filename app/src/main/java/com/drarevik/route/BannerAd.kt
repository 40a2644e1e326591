package com.drarevik.route

import android.app.Activity
import android.view.ViewGroup

/**
 * A banner shown in container. Its provider stores the time of each show under
 * [KEY_LAST_SHOW_MILLIS]; a banner is loaded only when the last show is at least
 * defaultShowInterval() ms ago.
 */
abstract class BannerAd(
        account: AdAccount,
        activity: Activity,
        protected val container: ViewGroup,
        protected val eventName: String)
    : BaseAd(account, activity) {

    /**
     * Least ms between two banner shows.
     */
    abstract fun defaultShowInterval(): Long

    /**
     * True once this ad failed to load or render; it is then not loaded again.
     */
    abstract fun isLoadFailed(): Boolean

    protected abstract fun doLoad()

    fun load() {
        if (!canShow() || isLoadFailed() || weakActivity.get() == null) {
            return
        }
        if (shownWithin(KEY_LAST_SHOW_MILLIS, defaultShowInterval())) {
            return
        }
        doLoad()
    }

    companion object {
        const val KEY_LAST_SHOW_MILLIS = "last_banner_ad_showing_millis"
    }
}
