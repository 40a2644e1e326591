package com.drarevik.querylocation.ui.msg

import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.Msg
import com.drarevik.querylocation.data.entity.MsgResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.data.source.DataSourceManager
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MsgViewModel : BaseViewModel() {

    private val msgDataSource = DataSourceManager.getMsgDataSource(MyApplication.getInstance())

    // 消息列表：本地保存的全部消息，新的在前
    val messages = MutableLiveData<List<Msg>>()

    /**
     * Fetches the unread messages from the server, keeps them in the local table and shows every
     * stored message. Without a user id nothing is loaded.
     */
    fun loadUnreadMsg() {
        val userId = AppUtils.loginRespData?.userInfo?.id ?: return
        val params = HashMap<String, Any>()
        params["current"] = 1
        params["size"] = 100
        HttpUtil.postForm("/msg/unread/list", params,
            JsonResponseConverter(MsgResp::class.java), object : ResultCallback<MsgResp>() {
                override fun handleResponse(resp: MsgResp) {
                    if (resp.isSuccessful()) {
                        showMessages(userId, resp.data?.records ?: emptyList())
                    } else {
                        Logger.e("MsgViewModel", "未读消息获取失败：${resp.msg}")
                        showMessages(userId, emptyList())
                    }
                }

                override fun onError(t: Throwable) {
                    // The stored messages are still shown when the server cannot be reached.
                    Logger.e("MsgViewModel", "未读消息获取失败：${t.message}")
                    showMessages(userId, emptyList())
                }
            })
    }

    private fun showMessages(userId: String, newMessages: List<Msg>) {
        GlobalScope.launch {
            if (newMessages.isNotEmpty()) {
                msgDataSource.insert(newMessages)
            }
            // getMessages does not switch threads; this coroutine already runs off the main thread.
            messages.postValue(msgDataSource.getMessages(userId))
            // The list shown keeps its unread dots; the stored copies are marked read for next time.
            val unread = msgDataSource.getMessages(userId).filter { !it.hasRead }
            if (unread.isNotEmpty()) {
                unread.forEach { it.hasRead = true }
                msgDataSource.update(unread)
            }
        }
    }

    /**
     * Accepts or rejects a sharing request. Once the server agrees, the message is stored as
     * handled and the list is shown again without its buttons.
     */
    fun handleLocationReq(msg: Msg, accept: Boolean) {
        val params = HashMap<String, Any>()
        params["msgId"] = msg.id
        params["accept"] = accept
        HttpUtil.postForm("/location/share/handle", params,
            JsonResponseConverter(Resp::class.java), object : ResultCallback<Resp>() {
                override fun handleResponse(resp: Resp) {
                    if (resp.isSuccessful()) {
                        msg.handled = if (accept) 1 else 2
                        msg.hasRead = true
                        GlobalScope.launch { msgDataSource.update(msg) }
                        // A new list object makes LiveData and the binding redraw the rows.
                        messages.value = ArrayList(messages.value ?: emptyList())
                        ToastUtils.showShort(if (accept) "已同意" else "已拒绝")
                    } else {
                        ToastUtils.showShort(resp.msg)
                    }
                }

                override fun onError(t: Throwable) {
                    ToastUtils.showShort(R.string.server_access_fail_try_later)
                    Logger.e("MsgViewModel", "请求处理失败：${t.message}")
                }
            })
    }
}
