/*
 * Holds the phone number from the add screen and a loading flag, and posts an add request for that
 * number. onAddClick decides whether to send at once, open payment, or defer to a reward video.
 * sendAddRequest sets loading true and posts the form, and its callbacks clear loading and report
 * the result. The phone LiveData is shared with the activity, which observes it to decide whether
 * tvLocate is enabled.
 */
package com.drarevik.querylocation.ui.add

import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.common.util.UiUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.AdHelper
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel
import android.view.View

class AddViewModel : BaseViewModel() {

    /**
     * sendAddRequest reads this with !!, so a number must be set before any send.
     */
    private val phone = MutableLiveData<String>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    init {
        // Starts false, so observers see no loading before the first request.
        loadingLiveData.value = false
    }

    private fun sendAddRequest() {
        loadingLiveData.value = true
        // The entered number is sent under the form key username.
        HttpUtil.postForm("/location/share/add",
            hashMapOf<String, Any>("username" to phone.value!!),
            JsonResponseConverter(Resp::class.java),
            object : ResultCallback<Resp>() {

                override fun handleResponse(response: Resp) {
                    // Both callbacks clear loading, so the indicator ends on success, server error
                    // and transport failure alike.
                    loadingLiveData.value = false
                    if (response.isSuccessful()) {
                        ToastUtils.showShort("已发送请求，对方同意后即可定位TA")
                        // Clearing the number runs the activity's observer. Length 0 disables
                        // tvLocate.
                        phone.value = ""
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

                override fun onError(t: Throwable) {
                    loadingLiveData.value = false
                    Logger.e("MainLocateViewModel", "定位请求发送失败：" + t.message)
                }
            })
    }

    fun onAddClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // When charging is required, non-VIP users go to payment and nothing is sent. Otherwise,
        // Ali builds send only from the reward video callback.
        if (AppUtils.isChargeRequired()) {
            // VIP users skip this branch and reach the direct send at the end of the method.
            if (!AppUtils.isVip) {
                ActivityNavigator.openPay(activity)
                return
            }
        } else if (AppUtils.isAliApp) {
            AdHelper.showRewardVideoAd(activity, "add_friend", 0L) { sendAddRequest() }
            return
        }
        sendAddRequest()
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getPhoneLiveData(): MutableLiveData<String> {
        return phone
    }
}
