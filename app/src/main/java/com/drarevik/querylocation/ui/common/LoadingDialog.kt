/*
 * Shows a fixed 60dp square loading dialog from load_dialog that the user cannot cancel.
 */
package com.drarevik.querylocation.ui.common

import android.app.Activity
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.widget.dialog.BaseDialog

class LoadingDialog(activity: Activity) : BaseDialog<LoadingDialog>(activity, R.layout.load_dialog) {

    init {
        val size = UiUtils.dp2px(60f)
        setSize(size, size)
        setCancelable(false)
    }
}
