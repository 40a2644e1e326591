/*
 * Bottom dialog for picking Alipay or WeChat Pay: each option row is visible only when AppUtils
 * reports it supported, and a tick image marks the choice kept in selectedPayType. Confirming
 * passes the chosen type to the callback and dismisses the dialog. The exception is WeChat chosen
 * while it is not installed: the user is either told to use Alipay or offered the WeChat store
 * page, and the dialog stays open.
 */
package com.drarevik.querylocation.ui.vip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.drarevik.common.util.ToastUtils
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.widget.DialogBuilder
import com.drarevik.widget.dialog.BaseDialog

class PaymentMethodDialog(
    activity: Activity,
    callback: (payType: Int) -> Unit
) : BaseDialog<PaymentMethodDialog>(activity, R.layout.select_paymothed_dialog) {

    // 0: Alipay, 1: WeChat Pay
    private var selectedPayType = 0

    init {
        // Full screen width with height wrapping the content, so it sits as a sheet along the
        // bottom.
        setSize(UiUtils.getDisplayScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)

        val layoutAlipay = view.findViewById<View>(R.id.layoutAlipay)
        val layoutWxpay = view.findViewById<View>(R.id.layoutWxpay)
        val alipayHook = view.findViewById<ImageView>(R.id.ivAlipayHook)
        val wxpayHook = view.findViewById<ImageView>(R.id.ivWxpayHook)

        // Alipay wins the initial choice when both are supported; when neither is, selectedPayType
        // stays 0 and the ticks keep their layout visibility.
        if (AppUtils.isAlipaySupported) {
            selectedPayType = 0
            wxpayHook.visibility = View.GONE
            alipayHook.visibility = View.VISIBLE
        } else if (AppUtils.isWechatPaySupported) {
            selectedPayType = 1
            alipayHook.visibility = View.GONE
            wxpayHook.visibility = View.VISIBLE
        }

        layoutWxpay.visibility = if (AppUtils.isWechatPaySupported) View.VISIBLE else View.GONE
        layoutAlipay.visibility = if (AppUtils.isAlipaySupported) View.VISIBLE else View.GONE

        layoutAlipay.setOnClickListener {
            selectedPayType = 0
            wxpayHook.visibility = View.GONE
            alipayHook.visibility = View.VISIBLE
        }

        layoutWxpay.setOnClickListener {
            selectedPayType = 1
            alipayHook.visibility = View.GONE
            wxpayHook.visibility = View.VISIBLE
        }

        view.findViewById<View>(R.id.btnOk).setOnClickListener {
            // Only WeChat gets an install check; an Alipay choice goes to the callback without
            // one.
            if (selectedPayType == 1 && !DeviceHelper.isWeChatInstalled(activity)) {
                // With Alipay available a short toast suggests switching; otherwise a dialog
                // offers to open the store page.
                if (AppUtils.isAlipaySupported) {
                    ToastUtils.showShort("手机没有安装微信，请选择支付宝支付")
                } else {
                    DialogBuilder(activity)
                        .setContent("手机没有安装微信，是否下载？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("下载") {
                            // Any exception from startActivity, such as no app handling market
                            // links, is caught and ignored, so the tap then does nothing.
                            try {
                                val downloadWechat = Intent(Intent.ACTION_VIEW)
                                downloadWechat.data =
                                    Uri.parse("market://details?id=com.tencent.mm")
                                context.startActivity(downloadWechat)
                            } catch (e: Exception) {
                            }
                        }
                        .show()
                }
                // Leaving here skips both the callback and dismiss, so the dialog stays open for
                // another choice.
                return@setOnClickListener
            }
            callback.invoke(selectedPayType)
            dismiss()
        }

        view.findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
