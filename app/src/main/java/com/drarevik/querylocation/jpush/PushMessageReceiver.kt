/*
 * Turns JPush notification and custom messages into app actions. Both go through handleMessage,
 * which ignores them while no user id is stored, copies fields from the extras JSON into a
 * PushPayload, then either runs a token check at most once a minute for type 9 while the main
 * activity runs, or posts the payload on the default EventBus. Alias, tag and mobile-number
 * results are passed to PushManager before the base class.
 */
package com.drarevik.querylocation.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.drarevik.common.util.Logger
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.entity.RealtimeLocation
import com.drarevik.querylocation.net.HttpUtil
import org.greenrobot.eventbus.EventBus

class PushMessageReceiver : JPushMessageReceiver() {

    companion object {
        private const val TAG = "PushMessageReceiver"

        /**
         * Shared by every receiver instance, as each broadcast gets a new one; starting at 0 lets
         * the first type-9 message through.
         */
        private var lastRealtimeQueryTime: Long = 0
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageArrived] $message")
        // The isNotify flag only affects logging; both paths build the payload the same way.
        handleMessage(true, message.msgId, message.notificationTitle, message.notificationContent, message.notificationExtras)
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        message?.let {
            handleMessage(false, it.messageId, it.title, it.message, it.extra)
        }
    }

    private fun handleMessage(isNotify: Boolean, msgId: String, title: String?, msgContent: String?, extras: String?) {
        Logger.d(TAG, "isNotify = $isNotify, msgId = $msgId, title = $title, msgContent = $msgContent, extras = $extras")
        if (!AppUtils.hasUserId()) {
            return//账号退出，不接收消息
        }
        try {
            // Missing extras give an empty object, so every payload field stays null and the null
            // msgType sends it down the EventBus branch.
            val jo = if (extras != null) JSON.parseObject(extras) else JSONObject()
            val payload = PushPayload().apply {
                this.msgType = jo.getString("msgType")
                // Taken from the extras, not from the msgId parameter.
                this.msgId = jo.getString("msgId")
                this.observerId = jo.getString("observerId")
                // Nested so a malformed location only leaves location null while the rest of the
                // payload is still delivered.
                try {
                    jo.getString("location")?.let {
                        location = JSON.parseObject(it, RealtimeLocation::class.java)
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "实时位置解析失败：${e.message}")
                }
            }
            if (payload.msgType == "9") {
                // When the main activity is not running, type-9 messages are dropped and the
                // timestamp is left unchanged.
                if (ActivityNavigator.isMainActivityRunning()) {
                    // Strictly greater than one minute: with the last check at 100000 ms, a
                    // message at 160000 is skipped and one at 160001 runs a check.
                    if (System.currentTimeMillis() - lastRealtimeQueryTime > 60000) {
                        // Stamped before the call, so a failing check still blocks another for a
                        // minute.
                        lastRealtimeQueryTime = System.currentTimeMillis()
                        HttpUtil.checkTokenValid()//验证token是否过期
                    }
                }
            } else {
                EventBus.getDefault().post(payload)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "消息处理失败：${e.message}")
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // Requires a user id in the stored login response, a different check from
        // AppUtils.hasUserId used for incoming messages.
        if (context != null && AppUtils.loginRespData?.userInfo?.id != null) {
            ActivityNavigator.openMain(context)
        }
    }

    override fun onRegister(context: Context?, registrationId: String) {
        Logger.e(TAG, "[onRegister] $registrationId")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger.e(TAG, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Logger.e(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushManager.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

}
