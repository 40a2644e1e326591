/*
 * Puts every request that uses it through one screening step before its typed handler. onSuccess
 * turns a null conversion into onError, logs out on an expired token, asks HttpUtil to recheck an
 * invalid one, and otherwise passes the value to handleResponse. Only replies of type Resp get the
 * token checks.
 */
package com.drarevik.querylocation.net

import com.drarevik.common.util.Logger
import com.drarevik.http.callback.RequestCallback
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.data.entity.Resp
import com.tencent.mmkv.MMKV
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * 统一处理 token 过期、失效的请求回调
 */
abstract class ResultCallback<T> : RequestCallback<T> {

    /**
     * Declared final so subclasses cannot skip the screening; they implement handleResponse and
     * onError instead. Each path ends in exactly one call, either onError or handleResponse.
     */
    final override fun onSuccess(response: Response, convertedResponse: T?) {
        if (convertedResponse == null) {
            onError(Throwable("响应数据转换错误"))
            return
        }
        if (convertedResponse is Resp) {
            // token过期则登出
            if (convertedResponse.isTokenExpired()) {
                Logger.d("NetCallback", "token过期了")
                if (AppUtils.loginRespData?.userInfo?.id != null) {
                    DeviceHelper.deletePushAlias(MyApplication.getInstance(),
                        AppUtils.loginRespData!!.userInfo!!.id!!)
                }
                MMKV.defaultMMKV().encode("auto_login", false)
                AppUtils.clearLoginRespData()
                EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
                onError(Throwable(convertedResponse.msg))
                return
            }
            // An invalid token triggers a server check. As with an expired token, the request
            // ends in onError, so the caller's loading state is released.
            if (convertedResponse.isTokenInvalid()) {
                HttpUtil.checkTokenValid()
                onError(Throwable(convertedResponse.msg))
                return
            }
        }
        handleResponse(convertedResponse)
    }

    /**
     * Receives only a non-null value; when the value is a Resp, it has passed both token checks.
     */
    abstract fun handleResponse(data: T)
}
