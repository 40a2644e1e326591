package com.drarevik.querylocation.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import com.drarevik.common.util.Logger

/**
 * Sets and clears this device's push alias (the user id) so that the server can push to the user.
 * Each request carries a sequence number; the receiver hands the result with that number back to
 * the operator-result callbacks here.
 */
class PushManager private constructor() {

    /**
     * One push-account request. action says what to do with the alias.
     */
    class PushMessage {
        var action: Int = 0

        var alias: String? = null

        var isAlias: Boolean = false

        var isAliasAndTags: Boolean = false
    }

    /**
     * Requests sent and not yet answered, by sequence.
     */
    private val pending = HashMap<Int, PushMessage>()

    /**
     * ACTION_SET makes the message's alias this device's alias, ACTION_DELETE removes the alias.
     * Only alias requests are handled; anything else is logged and dropped.
     */
    @Synchronized
    fun handleAction(context: Context, sequence: Int, message: PushMessage) {
        if (!message.isAlias && !message.isAliasAndTags) {
            Logger.e(TAG, "不支持的推送请求，sequence = $sequence")
            return
        }
        when (message.action) {
            ACTION_SET -> {
                pending[sequence] = message
                JPushInterface.setAlias(context, sequence, message.alias)
            }
            ACTION_DELETE -> {
                pending[sequence] = message
                JPushInterface.deleteAlias(context, sequence)
            }
            else -> Logger.e(TAG, "不支持的推送操作：${message.action}，sequence = $sequence")
        }
    }

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        onResult("alias", jPushMessage)
    }

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        onResult("tag", jPushMessage)
    }

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        onResult("check tag", jPushMessage)
    }

    fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        onResult("mobile number", jPushMessage)
    }

    /**
     * Ends the request the result answers and logs how it went.
     */
    @Synchronized
    private fun onResult(kind: String, jPushMessage: JPushMessage?) {
        jPushMessage ?: return
        val message = pending.remove(jPushMessage.sequence)
        val action = message?.action
        if (jPushMessage.errorCode == 0) {
            Logger.d(TAG, "$kind 操作成功，action = $action，sequence = ${jPushMessage.sequence}，alias = ${jPushMessage.alias}")
        } else {
            Logger.e(TAG, "$kind 操作失败，action = $action，sequence = ${jPushMessage.sequence}，errorCode = ${jPushMessage.errorCode}")
        }
    }

    companion object {
        private const val TAG = "PushManager"

        const val ACTION_SET = 2
        const val ACTION_DELETE = 3

        /**
         * Callers increment it before each request, so every request has its own number.
         */
        var sequence = 0

        private val instance = PushManager()

        fun getInstance(): PushManager {
            return instance
        }
    }
}
