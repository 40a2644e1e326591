/*
 * Hosts the feedback form bound to FeedbackViewModel and reacts to two of its LiveData fields. A
 * one-shot result either toasts success and closes the page or toasts failure, and a loading flag
 * shows or hides a progress dialog.
 */
package com.drarevik.querylocation.ui.feedback

import android.os.Bundle
import androidx.lifecycle.Observer
import com.drarevik.common.util.ToastUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.databinding.FeedbackActivityBinding
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.querylocation.ui.common.LoadingDialog

/**
 * 反馈页面
 */
class FeedbackActivity : BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {

    /**
     * The dialog is built on first use, so it is not created unless the loading flag is observed.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId() = R.layout.feedback_activity

    override fun getViewModelClass() = FeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel

        // On success the page closes, while on failure it stays open so the user can resend the
        // same text.
        viewModel.resultData.observe(this, EventObserver {
            if (it) {
                ToastUtils.showShort("反馈成功")
                finish()
            } else {
                ToastUtils.showShort("反馈失败")
            }
        })

        // Only an explicit true shows the dialog; false or null hides it.
        viewModel.loadingData.observe(this, Observer {
            if (it == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })
    }

    override fun isImmersive() = true

    override fun needsLogin() = false
}
