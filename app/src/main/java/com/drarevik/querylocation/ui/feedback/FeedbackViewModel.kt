/*
 * Holds the feedback text entered through data binding and, on submit, posts it as a form to the
 * server together with the app version and channel. It sets loadingData to true for the length of
 * the request and posts the outcome into resultData wrapped in Event, which the activity observes.
 */
package com.drarevik.querylocation.ui.feedback

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel
import java.util.HashMap

/**
 * 反馈页面 ViewModel。
 */
class FeedbackViewModel : BaseViewModel() {

    val contentData = MutableLiveData<String>()
    val resultData = MutableLiveData<Event<Boolean>>()
    val loadingData = MutableLiveData<Boolean>()

    fun submit(v: View) {
        // No text at all, or fewer than 10 characters, gets a toast and no request; "hello" has 5
        // characters and stops here.
        if (contentData.value != null && contentData.value!!.length >= 10) {
            loadingData.value = true
            val params = HashMap<String, String>()
            params["version"] = AppUtils.versionName
            params["channel"] = AppUtils.appChannel
            params["content"] = contentData.value!!
            // Both callbacks clear the loading flag before setting the result, so the progress
            // dialog is hidden before the page may finish.
            HttpUtil.postForm("/feedback/add", params, JsonResponseConverter(Resp::class.java), object : ResultCallback<Resp>() {
                override fun handleResponse(resp: Resp) {
                    loadingData.value = false
                    // A response the server marks as unsuccessful counts as failure, the same as a
                    // network error.
                    resultData.value = Event(resp.isSuccessful())
                    Logger.d("FeedbackViewModel", "反馈结果：${resp.msg}")
                }

                override fun onError(t: Throwable) {
                    loadingData.value = false
                    resultData.value = Event(false)
                    Logger.d("FeedbackViewModel", "反馈失败：${t.message}")
                }
            })
        } else {
            ToastUtils.showShort("输入的内容太少~~")
        }
    }
}
