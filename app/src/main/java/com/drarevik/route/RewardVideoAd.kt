package com.drarevik.route

import android.app.Activity
import com.drarevik.widget.dialog.BaseDialog

/**
 * A reward video. show puts up loadDialog and has the provider load and play the video; the
 * provider dismisses the dialog and reports the outcome to callback.
 */
abstract class RewardVideoAd(
        account: AdAccount,
        activity: Activity,
        protected val loadDialog: BaseDialog<*>,
        protected val eventName: String,
        protected val callback: Callback)
    : BaseAd(account, activity) {

    interface Callback {
        /** No video could be loaded or played. */
        fun onFail()

        /** The video was closed; rewarded tells whether it was watched far enough for the reward. */
        fun onClose(rewarded: Boolean)
    }

    protected abstract fun doLoad()

    fun show() {
        if (!canShow() || weakActivity.get() == null) {
            callback.onFail()
            return
        }
        loadDialog.show()
        doLoad()
    }
}
