package com.drarevik.route

import android.app.Activity
import android.view.ViewGroup

/**
 * A splash ad in container, at most height px high. show's callback runs once, when the ad is
 * over (skipped, timed out, clicked or failed) or at once when no ad may be shown.
 */
abstract class SplashAd(
        account: AdAccount,
        activity: Activity,
        protected val container: ViewGroup,
        protected val height: Int)
    : BaseAd(account, activity) {

    private var onFinish: (() -> Unit)? = null

    protected abstract fun doShow()

    fun show(onFinish: () -> Unit) {
        this.onFinish = onFinish
        if (!canShow() || weakActivity.get() == null) {
            notifyFinished()
            return
        }
        doShow()
    }

    /**
     * Called by the provider when the ad is over; only the first call reaches show's callback.
     */
    protected fun notifyFinished() {
        val callback = onFinish
        onFinish = null
        callback?.invoke()
    }
}
