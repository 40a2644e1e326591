/*
 * Runs the VIP purchase flow. It loads the goods list, creates a server order for the checked
 * item, hands the returned payment body to Alipay or WeChat, then polls the server for the order
 * status until the status settles. Results reach the UI through LiveData fields, and Event
 * wrappers carry one-shot outcomes: a new order, an opened VIP or a failed payment. WeChat reports
 * its result later through EventBus, so the view model registers itself in onCreate and keeps the
 * WeChat order id in pendingOrderId until polling ends. A confirmed payment refreshes the stored
 * user info before the VIP is announced, and a failed refresh logs the user out.
 */
package com.drarevik.querylocation.ui.vip

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.data.entity.Goods
import com.drarevik.querylocation.data.entity.GoodsResp
import com.drarevik.querylocation.data.entity.OrderData
import com.drarevik.querylocation.data.entity.OrderResp
import com.drarevik.querylocation.data.entity.StringResp
import com.drarevik.querylocation.data.entity.UserInfoResp
import com.drarevik.querylocation.entity.AliPayResult
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.entity.WXPayResult
import com.drarevik.querylocation.entity.WxPayAppOrderResult
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayViewModel : BaseViewModel() {
    /**
     * Starts as an empty list rather than null, so createOrder can walk it even before loadGoods
     * has filled it; loadGoods marks its first item checked.
     */
    val goodsList = MutableLiveData<List<Goods>>(emptyList())
    val loading = MutableLiveData(false)
    val wechatPaySupported = MutableLiveData(AppUtils.isWechatPaySupported)
    val alipaySupported = MutableLiveData(AppUtils.isAlipaySupported)
    /**
     * Emits the created order as OrderData, the same type payOrder takes, so payment starts only
     * when an observer passes it on.
     */
    val orderEvent = MutableLiveData<Event<OrderData>>()
    val vipOpenedEvent = MutableLiveData<Event<Unit>>()
    val payFailedEvent = MutableLiveData<Event<Unit>>()

    /**
     * Id of the WeChat order awaiting its SDK callback; only payByWechat sets it, and it is
     * emptied when polling settles or fails, so onWXPayResult ignores results while it is empty.
     */
    private var pendingOrderId = ""
    /**
     * Polling budgets that only createOrder resets: payCheckCount counts retries while the order
     * stays "unpaid", and payFailCount counts retries after failed status queries.
     */
    var payCheckCount = 0
    var payFailCount = 0
    /**
     * When this debug flag is true, createOrder applies useSandboxEnv to the Alipay environment
     * before ordering.
     */
    val sandboxMode = MutableLiveData(MyApplication.getInstance().isDebugEnabled())
    val useSandboxEnv = MutableLiveData<Boolean>()
    val testOnlyFlag = MutableLiveData<Boolean>()
    val priceText = MutableLiveData<String>()

    /**
     * PayTask.payV2 runs on the app executor instead of the caller's thread, and its result is
     * parsed into AliPayResult.
     */
    private fun payByAlipay(activity: Activity, orderId: String, orderInfo: String) {
        loading.value = true
        MyApplication.getInstance().executor.execute {
            val alipay = PayTask(activity)
            val result = AliPayResult(alipay.payV2(orderInfo, true))
            // Only "9000" takes the success branch, which starts status polling with replies
            // handled; loading stays on until that polling settles.
            if (TextUtils.equals("9000", result.resultStatus)) {
                // 支付成功
                queryOrderStatus(orderId, false)
            } else {
                // 支付失败
                queryOrderStatus(orderId, true)
                // On any other status a query is still sent, but with noToast set its callback
                // ignores both reply and error; the mapped message goes only to the log, while the
                // user sees "cancelled" for "6001" and a generic failure otherwise.
                val message = when (result.resultStatus) {
                    "4000" -> "订单支付失败，" + result.memo + "，" + result.result
                    "5000" -> "订单支付失败，重复请求"
                    "6001" -> "订单支付失败，用户取消"
                    "6002" -> "订单支付失败，网络错误"
                    "其它" -> "订单支付失败，其它支付错误"
                    else -> "订单支付失败，未知错误"
                }
                Logger.e("PayViewModel", message)
                // This code runs on the executor, so the loading reset is posted to the UI thread.
                activity.runOnUiThread { loading.value = false }
                val toast = when (result.resultStatus) {
                    "6001" -> "支付取消"
                    else -> "支付失败"
                }
                ToastUtils.showShort(toast)
            }
        }
    }

    private fun payByWechat(activity: Activity, orderId: String, orderInfo: String) {
        // Stored before the request is sent so that onWXPayResult can poll this order when WeChat
        // reports back; both failure paths below clear it again.
        pendingOrderId = orderId
        loading.value = true
        try {
            // paymentBody must be WeChat app-order JSON; a parse failure ends in the catch block
            // with the same toast as a failed launch.
            val appOrderResult = JSON.parseObject(orderInfo, WxPayAppOrderResult::class.java)
            MyApplication.getInstance().wechatAppId = appOrderResult.appid
            val iwxapi = WXAPIFactory.createWXAPI(activity, appOrderResult.appid)
            val payRequest = PayReq()
            payRequest.appId= appOrderResult.appid
            payRequest.partnerId= appOrderResult.partnerid
            payRequest.prepayId= appOrderResult.prepayid
            payRequest.packageValue= appOrderResult.packageValue
            payRequest.nonceStr= appOrderResult.noncestr
            payRequest.timeStamp= appOrderResult.timestamp
            payRequest.sign= appOrderResult.sign
            // A true return only means the request was handed to WeChat; the payment outcome
            // arrives later through onWXPayResult.
            if (iwxapi.sendReq(payRequest)) {
                Logger.d("PayViewModel", "微信支付调起成功")
            } else {
                loading.value = false
                pendingOrderId = ""
                ToastUtils.showShort(R.string.order_create_fail_try_later)
                Logger.e("PayViewModel", "微信支付调起失败")
            }
        } catch (e: Exception) {
            pendingOrderId = ""
            loading.value = false
            Logger.e("PayViewModel", "微信支付数据解析异常：" + e.message)
            ToastUtils.showShort(R.string.order_create_fail_try_later)
        }
    }

    /**
     * Posts the order id as a form to /pay/order/status; when noToast is true the callback drops
     * the reply and any error.
     */
    private fun queryOrderStatus(orderId: String, noToast: Boolean) {
        val reqData = JSONObject()
        reqData["orderId"] = orderId
        HttpUtil.postForm(
            "/pay/order/status", reqData,
            JsonResponseConverter(StringResp::class.java), StatusQueryCallback(noToast, orderId)
        )
    }

    /**
     * Turns the server's status string into one outcome: "success" refreshes the user and opens
     * VIP, "closed" or "refund" counts as a cancel, "unpaid" polls again, and anything else fails.
     */
    inner class StatusQueryCallback(private val noToast: Boolean, private val orderId: String) :
        ResultCallback<StringResp>() {
        override fun handleResponse(resp: StringResp) {
            if (noToast) return
            if (resp.isSuccessful() && resp.data != null) {
                if ("success" == resp.data) {
                    // 支付成功
                    pendingOrderId = ""
                    // The VIP is announced only after the user-info refresh succeeds, both as an
                    // app-wide EventBus action string and through vipOpenedEvent.
                    refreshUserInfo(Runnable {
                        EventBus.getDefault().post("nvv.location.ACTION_ON_VIP_OPENED")
                        vipOpenedEvent.value = Event(Unit)
                    })
                } else if ("closed" == resp.data || "refund" == resp.data) {
                    pendingOrderId = ""
                    loading.value = false
                    ToastUtils.showShort("支付取消")
                } else {
                    // For example, counts 0 through 9 each schedule one more query after a
                    // one-second sleep on the executor, so an order that stays "unpaid" is queried
                    // at most 11 times before payFailedEvent fires.
                    if ("unpaid" == resp.data && payCheckCount < 10) {
                        // 支付结果未知，继续查询
                        MyApplication.getInstance().executor.execute {
                            Thread.sleep(1000L)
                            ++payCheckCount
                            queryOrderStatus(orderId, false)
                        }
                    } else {
                        pendingOrderId = ""
                        loading.value = false
                        Logger.e("PayViewModel", "支付结果查询次数已达上限")
                        payFailedEvent.value = Event(Unit)
                    }
                }
            } else {
                // 查询失败
                if (payFailCount < 3) {
                    // 继续查询
                    MyApplication.getInstance().executor.execute {
                        Thread.sleep(1000L)
                        ++payFailCount
                        queryOrderStatus(orderId, false)
                    }
                } else {
                    pendingOrderId = ""
                    loading.value = false
                    Logger.e("PayViewModel", "支付结果查询失败：" + resp.msg)
                    refreshUserInfo(Runnable {
                        payFailedEvent.value = Event(Unit)
                    })
                }
            }
        }

        /**
         * Transport errors end polling at once without using either retry budget.
         */
        override fun onError(t: Throwable) {
            if (noToast) return
            pendingOrderId = ""
            loading.value = false
            Logger.e("PayViewModel", "支付结果查询失败：" + t.message)
            payFailedEvent.value = Event(Unit)
        }
    }

    /**
     * Clears loading in every case; on success it writes the fresh user info into the stored login
     * response and saves it, then runs the runnable. The stored login data must exist, because the
     * save asserts it is non-null. Any failure logs out, and the runnable is not run.
     */
    private fun refreshUserInfo(runnable: Runnable) {
        HttpUtil.get(
            "/user/info", JsonResponseConverter(UserInfoResp::class.java),
            object : ResultCallback<UserInfoResp>() {
                override fun handleResponse(resp: UserInfoResp) {
                    loading.value = false
                    if (resp.isSuccessful()) {
                        val loginRespData = AppUtils.loginRespData
                        loginRespData?.userInfo = resp.data
                        AppUtils.saveLoginRespData(loginRespData!!)
                        runnable.run()
                    } else {
                        logout()
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    logout()
                }
            })
    }

    /**
     * Local logout only: clears the push alias when a user id is stored, turns off auto_login in
     * MMKV and broadcasts the logout action; the stored login data itself is left as it is.
     */
    private fun logout() {
        val uid = AppUtils.loginRespData?.userInfo?.id
        // The push alias is cleared only when a stored user id exists.
        if (uid != null) {
            DeviceHelper.deletePushAlias(
                MyApplication.getInstance(), AppUtils.loginRespData!!.userInfo!!.id!!
            )
        }
        MMKV.defaultMMKV().encode("auto_login", false)
        EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
    }

    /**
     * Rejects an empty payment body or order id before the non-null assertions below; payMethod 0
     * selects Alipay and 1 selects WeChat.
     */
    fun payOrder(activity: Activity, orderData: OrderData) {
        if (TextUtils.isEmpty(orderData.paymentBody) || TextUtils.isEmpty(orderData.orderId)) {
            ToastUtils.showShort(R.string.order_create_fail_try_later)
            return
        }
        when (orderData.payMethod) {
            0 -> payByAlipay(activity, orderData.orderId!!, orderData.paymentBody!!)
            1 -> payByWechat(activity, orderData.orderId!!, orderData.paymentBody!!)
            else -> ToastUtils.showShort("支付失败")
        }
    }

    fun createOrder(payMethod: Int) { // 0：支付宝，1：微信
        // The first checked goods wins; -1 is sent if none is checked, for example when loadGoods
        // returned nothing.
        var goodsId = -1
        for (goods in goodsList.value!!) {
            if (goods.checked) {
                goodsId = goods.id!!
                break
            }
        }
        // EnvUtils holds a process-wide Alipay setting, and it is only changed when the debug flag
        // is on.
        if (sandboxMode.value == true) {
            // 如果是调试版，则需要设置是线上还是沙箱
            EnvUtils.setEnv(if (useSandboxEnv.value==true) EnvUtils.EnvEnum.SANDBOX else EnvUtils.EnvEnum.ONLINE)
        }
        // Resetting both counters here gives every new order fresh polling budgets.
        payCheckCount = 0
        payFailCount = 0
        loading.value = true
        // sandbox and testOnly are sent as false while their LiveData is still null.
        val reqData = JSONObject().apply {
            put("appChannel", AppUtils.appChannel)
            put("goodsId", goodsId)
            put("payMethod", payMethod)
            put("sandbox", useSandboxEnv.value == true)
            put("testOnly", testOnlyFlag.value == true)
            put("randomDiscount", true)
        }
        HttpUtil.postForm(
            "/pay/order", reqData, JsonResponseConverter(OrderResp::class.java),
            object : ResultCallback<OrderResp>() {
                override fun handleResponse(resp: OrderResp) {
                    loading.value = false
                    if (resp.isSuccessful() && resp.data != null) {
                        orderEvent.value = Event(resp.data!!)
                    } else {
                        Logger.e("PayViewModel", "下单失败：" + resp.msg)
                        ToastUtils.showShort(R.string.order_create_fail_try_later)
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("PayViewModel", "下单失败：" + t.message)
                    ToastUtils.showShort(R.string.order_create_fail_try_later)
                }
            })
    }

    /**
     * Delivered only while registered, that is between onCreate and onDestroy. A user cancel stops
     * loading but leaves pendingOrderId set; any other code, including errors, triggers a status
     * query, so the server decides the outcome.
     */
    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        if (result.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("支付取消")
            loading.value = false
        } else {
            if (pendingOrderId.isNotEmpty()) queryOrderStatus(pendingOrderId, false)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    fun loadGoods() {
        loading.value = true
        HttpUtil.get(
            "/goods/app/list?appId=" + AppUtils.packageName, JsonResponseConverter(
                GoodsResp::class.java
            ), object : ResultCallback<GoodsResp>() {
                // The first item is preselected and its current price, prefixed with "￥", fills
                // priceText. An empty or failed reply only logs and leaves goodsList as it was,
                // while a network error also shows a toast.
                override fun handleResponse(resp: GoodsResp) {
                    loading.value = false
                    if (resp.isSuccessful() && !resp.data.isNullOrEmpty()) {
                        val g = resp.data!![0]
                        g.checked = true
                        priceText.value = "￥${g.getNowPrice()}"
                        goodsList.value =
                            resp.data!!
                    } else {
                        Logger.e("PayViewModel", "会员商品获取失败：" + resp.msg + ", size = " + resp.data?.size)
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("PayViewModel", "会员商品获取失败：" + t.message)
                    ToastUtils.showShort(R.string.server_access_fail_try_later)
                }
            })
    }
}
