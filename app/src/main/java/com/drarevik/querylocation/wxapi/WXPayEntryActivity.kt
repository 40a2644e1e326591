/*
 * Activity that receives WeChat Pay results: on creation and on each new intent it hands the
 * intent to an IWXAPI built with the application's WeChat app id, which then calls back onReq or
 * onResp. Only pay responses are acted on: their error code is posted as a WXPayResult on the
 * default EventBus for subscribers elsewhere, and then the activity finishes.
 */
package com.drarevik.querylocation.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drarevik.common.util.Logger
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.entity.WXPayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * @描述: 微信支付结果回调 活动类
 * @分类: 微信支付
 * @包名: com.drarevik.querylocation.wxapi
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WeChat app id of the order being paid.
        wxApi = WXAPIFactory.createWXAPI(this, MyApplication.getInstance().wechatAppId)

        wxApi!!.handleIntent(this.intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls see it, before handing it to the
        // API.
        this.setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.d("WXPayEntryActivity", "onPayReq, errCode = ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Logger.d(
            "WXPayEntryActivity",
            "onResp, errCode = ${resp?.errCode}，errMsg = ${resp?.errStr}，openId = ${resp?.openId}，transaction = ${resp?.transaction}"
        )
        if (resp != null) {
            // Responses of other types are only logged and do not close the activity.
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                EventBus.getDefault().post(WXPayResult(resp.errCode))
                finish()
            }
        }
    }
}
