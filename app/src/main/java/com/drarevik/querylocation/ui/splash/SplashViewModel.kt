/*
 * Reports through the callback whether auto-login worked: the token is refreshed only when the
 * default MMKV store's "auto_login" flag is true; otherwise false is reported at once without a
 * network call.
 */
package com.drarevik.querylocation.ui.splash

import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.ui.BaseViewModel
import com.tencent.mmkv.MMKV

class SplashViewModel : BaseViewModel() {

    fun checkAutoLogin(callback: (success: Boolean) -> Unit) {
        if (MMKV.defaultMMKV().decodeBool("auto_login")) {
            HttpUtil.refreshToken { success ->
                callback.invoke(success)
            }
        } else {
            callback.invoke(false)
        }
    }

}
