/*
 * Shows a dialog that asks the user to accept or refuse the privacy terms, with two links that
 * open the privacy policy and the user agreement in a web view. The init block sizes the dialog,
 * gives it a rounded white background and wires the two links. The agree and deny buttons do
 * nothing until the caller calls setResultCallback, after which each reports a Boolean and then
 * dismisses the dialog.
 */
package com.drarevik.querylocation.ui.common

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.drarevik.common.helper.SolidDrawableBuilder
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.widget.dialog.BaseDialog
import com.drarevik.widget.listener.RejectFastViewClickListener
import com.drarevik.widget.listener.RejectableViewClickCallback

/**
 * 隐私政策对话框
 */
class PrivacyPolicyDialog(activity: Activity) : BaseDialog<PrivacyPolicyDialog>(activity, R.layout.privacy_policy_dialog) {

    /**
     * All four views are found in the dialog's inflated view, so they are ready as soon as the
     * constructor body runs.
     */
    private val userAgreementText = view.findViewById<TextView>(R.id.tvUserAgreement)
    private val policyText = view.findViewById<TextView>(R.id.tvPolicy)
    private val agreeText = view.findViewById<TextView>(R.id.tvAgree)
    private val deniedText = view.findViewById<TextView>(R.id.tvDenied)

    init {
        // The width is 85% of the screen width, cut to an Int, so a 1080 px wide screen gives 918
        // px; the height follows the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps cannot close the dialog, so the user has to choose agree
        // or deny.
        setCancelable(false)
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(8f))
        view.background = builder.build()

        // Each link hands its callback to RejectFastViewClickListener with 1000. Only onAccept
        // opens a page, and onReject leaves the tap without effect.
        policyText.setOnClickListener(RejectFastViewClickListener(1000, PolicyClickCallback(activity)))
        userAgreementText.setOnClickListener(RejectFastViewClickListener(1000, AgreementClickCallback(activity)))
    }

    /**
     * Before this call neither button has a listener, and calling it again replaces both
     * listeners.
     */
    fun setResultCallback(callback: (Boolean) -> Unit) {
        agreeText.setOnClickListener {
            callback(true)
            dismiss()
        }
        deniedText.setOnClickListener {
            callback(false)
            dismiss()
        }
    }

    private class PolicyClickCallback(private val activity: Activity) : RejectableViewClickCallback {
        override fun onAccept(view: View?) {
            val title = activity.getString(R.string.privacy_policy)
            ActivityNavigator.openWebView(activity, "http://static.example/policy/policy.html", title)
        }

        override fun onReject(view: View?) {
        }
    }

    private class AgreementClickCallback(private val activity: Activity) : RejectableViewClickCallback {
        override fun onAccept(view: View?) {
            val title = activity.getString(R.string.user_agreement)
            ActivityNavigator.openWebView(activity, "http://static.example/policy/agreement.html", title)
        }

        override fun onReject(view: View?) {
        }
    }
}
