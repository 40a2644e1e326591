package com.drarevik.route

import android.app.Activity

/**
 * An interstitial over the activity. Its provider stores the time of each show under
 * [KEY_LAST_SHOW_MILLIS]; show does nothing while the last show is less than
 * defaultShowInterval() ms ago.
 */
abstract class InstlAd(account: AdAccount, activity: Activity) : BaseAd(account, activity) {

    /**
     * Least ms between two interstitial shows.
     */
    abstract fun defaultShowInterval(): Long

    protected abstract fun doShow()

    fun show() {
        if (!canShow() || weakActivity.get() == null) {
            return
        }
        if (shownWithin(KEY_LAST_SHOW_MILLIS, defaultShowInterval())) {
            return
        }
        doShow()
    }

    companion object {
        const val KEY_LAST_SHOW_MILLIS = "interstitial_ad_last_show_millis"
    }
}
