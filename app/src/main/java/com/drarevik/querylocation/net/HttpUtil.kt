/*
 * Builds and sends the app's HTTP requests to one base URL through EasyHttp, adding the stored
 * login token as a "token" header unless a caller opts out. The get, postJson and postForm
 * wrappers share createConfig and attachToken, and hand replies to a ResultCallback, which screens
 * for token expiry before the typed handler runs. Login, token refresh and token checks save or
 * clear the login data in AppUtils, and a logout is announced on EventBus as
 * "nvv.location.ACTION_ON_LOGOUT". App config is fetched without a token, and an MMKV timestamp
 * limits how often it is fetched.
 */
package com.drarevik.querylocation.net

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.drarevik.common.util.Logger
import com.drarevik.http.Configuration
import com.drarevik.http.EasyHttp
import com.drarevik.http.callback.RequestCallback
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.data.entity.AppConfig
import com.drarevik.querylocation.data.entity.LoginResp
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.data.entity.StringResp
import com.tencent.mmkv.MMKV
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter

/**
 * 主要是可以携带 token 进行网络请求
 */
object HttpUtil {

    /**
     * Cached by resolveBaseUrl on its first call; it stays null only until then.
     */
    private var baseUrl: String? = null

    /**
     * Asks the server whether the saved token is still valid; with no token it only logs and sends
     * nothing. The reply goes to TokenCheckCallback, which is not a ResultCallback, so an
     * invalid-token reply here cannot trigger another check.
     */
    fun checkTokenValid() {
        val config = createConfig()
        val token = AppUtils.token
        if (TextUtils.isEmpty(token)) {
            Logger.e("HttpUtil", "token为空")
            return
        }
        // createConfig always sets headers to a new map, so this !! cannot fail.
        config.headers!!["token"] = token!!
        EasyHttp.enqueueGet(config, "${resolveBaseUrl()}/check/token/valid",
            JsonResponseConverter(Resp::class.java), TokenCheckCallback())
    }

    /**
     * When the check fails, it runs the same logout steps as an expired token in ResultCallback:
     * it drops the push alias, turns off auto login, clears the login data and posts the logout
     * event.
     */
    class TokenCheckCallback : RequestCallback<Resp> {

        override fun onSuccess(response: Response, convertedResponse: Resp?) {
            // A reply that could not be converted is ignored, and the login state stays unchanged.
            if (convertedResponse == null) {
                return
            }
            // token 无效则登出
            if (!convertedResponse.isSuccessful()) {
                // The push alias is cleared before the login data, because clearing that removes
                // the user id.
                if (AppUtils.loginRespData?.userInfo?.id != null) {
                    DeviceHelper.deletePushAlias(MyApplication.getInstance(),
                        AppUtils.loginRespData!!.userInfo!!.id!!)
                }
                MMKV.defaultMMKV().encode("auto_login", false)
                AppUtils.clearLoginRespData()
                EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
            }
        }

        /**
         * A network failure is only logged; the user stays logged in.
         */
        override fun onError(t: Throwable) {
            Logger.e("HttpUtil", "token有效性查询失败：" + t.message)
        }
    }

    /**
     * Puts AppUtils.token into headers and returns true. When the token is empty it reports the
     * failure through callback.onError and returns false, and the caller must then stop without
     * sending.
     */
    private fun attachToken(headers: MutableMap<String, String>, callback: ResultCallback<*>): Boolean {
        val token = AppUtils.token
        if (TextUtils.isEmpty(token)) {
            callback.onError(Throwable("token为空"))
            return false
        }
        headers["token"] = token!!
        return true
    }

    /**
     * The system property querylocation.baseUrl points the app at another server. Set once and never changed
     * afterwards. Each path is appended directly, and the paths shown
     * begin with a slash.
     */
    fun resolveBaseUrl(): String {
        if (baseUrl == null) {
            baseUrl = System.getProperty("querylocation.baseUrl", "https://app.location.example/locationApp")
        }
        return baseUrl!!
    }

    /**
     * As an operator it can be called as HttpUtil[path, converter, callback]. Unless withoutToken
     * is true, a missing token ends the call in callback.onError and no request is queued.
     */
    operator fun <T> get(path: String,
                         converter: Converter<ResponseBody, T>,
                         callback: ResultCallback<T>,
                         withoutToken: Boolean = false) {
        val config = createConfig()
        if (!withoutToken) {
            if (!attachToken(config.headers, callback)) {
                return
            }
        }
        EasyHttp.enqueueGet(config, "${resolveBaseUrl()}${path}", converter, callback)
    }

    /**
     * Uses the same token handling as get and sends body as a JSON string.
     */
    fun <T> postJson(path: String,
                     body: String,
                     converter: Converter<ResponseBody, T>,
                     callback: ResultCallback<T>,
                     withoutToken: Boolean = false) {
        val config = createConfig()
        if (!withoutToken) {
            if (!attachToken(config.headers, callback)) {
                return
            }
        }
        EasyHttp.enqueuePostJson(config, "${resolveBaseUrl()}${path}", body, converter, callback)
    }

    /**
     * Uses the same token handling as get and sends params as form fields.
     */
    fun <T> postForm(path: String,
                     params: Map<String, Any?>,
                     converter: Converter<ResponseBody, T>,
                     callback: ResultCallback<T>,
                     withoutToken: Boolean = false) {
        val config = createConfig()
        if (!withoutToken) {
            if (!attachToken(config.headers, callback)) {
                return
            }
        }
        EasyHttp.enqueuePostForm(config, "${resolveBaseUrl()}${path}", params, converter, callback)
    }

    /**
     * Logs in with a username and code. It builds its own Configuration with a 30 second timeout
     * instead of using createConfig, so no token header is attached. The callback gets the saved
     * LoginRespData on success, or an error message on failure.
     */
    fun login(username: String,
              code: String,
              callback: (success: Boolean, errorMsg: String, data: LoginRespData?) -> Unit = { _, _, _ -> }) {
        val params = HashMap<String, Any>()
        params["username"] = username
        params["code"] = code
        params["appId"] = AppUtils.packageName
        params["version"] = AppUtils.versionCode
        params["channel"] = AppUtils.appChannel
        params["isCharge"] = AppUtils.isChargeRequired()
        val accountToken = MyApplication.getInstance().token
        // fullAddress prefers accountId and falls back to the account token. With accountId empty
        // and token "t", both address and fullAddress are "t"; with both empty, neither field is
        // sent.
        if (!accountToken.isNullOrEmpty()) {
            params["address"] = accountToken
        }
        val accountId = MyApplication.getInstance().accountId
        if (!accountId.isNullOrEmpty()) {
            params["fullAddress"] = accountId
        } else if (!accountToken.isNullOrEmpty()) {
            params["fullAddress"] = accountToken
        }
        val config = Configuration()
        config.callTimeout = 30
        EasyHttp.enqueuePostForm(config, "${resolveBaseUrl()}/login/app/phone", params,
            JsonResponseConverter(LoginResp::class.java), LoginCallback(username, callback))
    }

    /**
     * Implements RequestCallback directly, so the token checks of ResultCallback do not run on
     * login replies.
     */
    class LoginCallback(private val username: String,
                        private val callback: (success: Boolean, errorMsg: String, data: LoginRespData?) -> Unit) :
        RequestCallback<LoginResp> {
        override fun onSuccess(response: Response, resp: LoginResp?) {
            // Login data and username are saved only when the reply succeeded and carries data.
            // Otherwise the server message is passed on, or "登录失败" when the reply could not be
            // converted.
            if (resp != null && resp.isSuccessful() && resp.data != null) {
                AppUtils.saveLoginRespData(resp.data!!)
                AppUtils.saveUsername(username)
                callback.invoke(true, "", resp.data)
            } else {
                val errorMsg = resp?.msg ?: "登录失败"
                callback.invoke(false, errorMsg, null)
            }
        }

        override fun onError(t: Throwable) {
            Logger.e("HttpUtil", "登录失败：${t.message}")
            // The user is shown a localized string resource, while the exception text goes only to
            // the log.
            val errorMsg = MyApplication.getInstance().getString(R.string.server_access_fail_try_later)
            callback.invoke(false, errorMsg, null)
        }
    }

    /**
     * Sends the same device fields as login, without username and code, through postForm with the
     * stored token. If no token is stored, attachToken goes straight to
     * LoginTokenCallback.onError, which clears the login data.
     */
    fun refreshToken(callback: (success: Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["version"] = AppUtils.versionCode
        params["channel"] = AppUtils.appChannel
        params["isCharge"] = AppUtils.isChargeRequired()
        val accountToken = MyApplication.getInstance().token
        if (!accountToken.isNullOrEmpty()) {
            params["address"] = accountToken
        }
        val accountId = MyApplication.getInstance().accountId
        if (!accountId.isNullOrEmpty()) {
            params["fullAddress"] = accountId
        } else if (!accountToken.isNullOrEmpty()) {
            params["fullAddress"] = accountToken
        }
        postForm("/login/app/token", params, JsonResponseConverter(LoginResp::class.java),
            LoginTokenCallback(callback))
    }

    /**
     * As a ResultCallback, an expired-token reply logs out first and then reaches onError here.
     * Every failure path reports false to the caller first and then clears the saved login data.
     */
    class LoginTokenCallback(private val callback: (success: Boolean) -> Unit) :
        ResultCallback<LoginResp>() {
        override fun handleResponse(resp: LoginResp) {
            if (resp.isSuccessful() && resp.data != null) {
                AppUtils.saveLoginRespData(resp.data!!)
                callback.invoke(true)
            } else {
                callback.invoke(false)
                AppUtils.clearLoginRespData()
                Logger.e("HttpUtil", "token登录失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            callback.invoke(false)
            AppUtils.clearLoginRespData()
            Logger.e("HttpUtil", "token登录失败：${t.message}")
        }
    }

    /**
     * Each request from get, postJson, postForm and checkTokenValid gets a new header map and a 20
     * second timeout, so one request's token header never carries into another.
     */
    private fun createConfig(): Configuration {
        val config = Configuration()
        config.callTimeout = 20
        config.headers = HashMap()
        return config
    }

    /**
     * Unless force is true or adEnabled is set, a fetch within 30 minutes (1,800,000 ms) of the
     * last saved one is skipped. For example, a fetch saved 10 minutes ago gives 600,000 <
     * 1,800,000, so the call returns. With no saved time, decodeLong yields 0, so the first call
     * sends.
     */
    fun fetchAppConfig(force: Boolean = false) {
        val lastGetTime = MMKV.defaultMMKV().decodeLong("last_get_config_time")
        val application = MyApplication.getInstance()
        if (!force && !application.adEnabled && System.currentTimeMillis() - lastGetTime < 30 * 60 * 1000) {
            // 30分钟内获取过，直接返回
            return
        }
        // This records whether a token exists now and uses it when the reply arrives, although the
        // request itself is sent without a token (withoutToken = true).
        val hasToken = !TextUtils.isEmpty(application.token)
        val params = HashMap<String, Any>()
        params["appId"] = AppUtils.packageName
        params["version"] = AppUtils.versionCode
        params["channel"] = AppUtils.appChannel
        postForm("/app/config", params, JsonResponseConverter(StringResp::class.java),
            AppConfigCallback(hasToken, application), true)
    }

    /**
     * The server returns the config as a JSON string inside StringResp.data, and fastjson parses
     * that string into AppConfig.
     */
    class AppConfigCallback(private val hasToken: Boolean, private val application: MyApplication) :
        ResultCallback<StringResp>() {

        override fun handleResponse(resp: StringResp) {
            if (resp.isSuccessful() && resp.data != null) {
                try {
                    val appConfig = JSON.parseObject(resp.data, AppConfig::class.java)
                    if (appConfig != null) {
                        AppUtils.saveAppConfig(appConfig)
                        // Once adEnabled is true, fetchAppConfig no longer skips fetches that fall
                        // within 30 minutes.
                        if (hasToken) {
                            application.adEnabled = true
                        }
                        Logger.d("HttpUtil", "APP配置获取成功")
                        // The timestamp is written only after a parsed config is saved, so a
                        // failed or unparsable fetch is tried again on the next call.
                        MMKV.defaultMMKV().encode("last_get_config_time", System.currentTimeMillis())
                        EventBus.getDefault().post("nvv.location.ACTION_ON_APP_CONFIG_GOT")
                    }
                } catch (e: Exception) {
                    // Parse errors are logged and swallowed; nothing is saved and no event is
                    // posted.
                    Logger.e("HttpUtil", "APP配置解析失败：${e.message}")
                }
            } else {
                Logger.e("HttpUtil", "APP配置获取失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            Logger.e("HttpUtil", "APP配置获取失败：${t.message}")
        }

    }

}
