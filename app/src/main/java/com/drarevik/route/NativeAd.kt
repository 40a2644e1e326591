package com.drarevik.route

import android.app.Activity
import android.view.ViewGroup

/**
 * A native (feed) ad put into container, at most width px wide. Its provider tells the listener
 * what becomes of it.
 */
abstract class NativeAd(
        account: AdAccount,
        activity: Activity,
        protected val container: ViewGroup,
        protected val width: Int,
        protected val eventName: String)
    : BaseAd(account, activity) {

    interface Listener {
        /** The ad is in the container. */
        fun onLoad()

        /** No ad could be loaded or shown. */
        fun onFail()

        /** The user closed the ad; the container is empty again. */
        fun onClosed()

        fun onClicked()
    }

    protected var adListener: Listener? = null
        private set

    fun setListener(listener: Listener?) {
        adListener = listener
    }

    protected abstract fun doLoad()

    fun load() {
        if (!canShow() || weakActivity.get() == null) {
            adListener?.onFail()
            return
        }
        doLoad()
    }
}
