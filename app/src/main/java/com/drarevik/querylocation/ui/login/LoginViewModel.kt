/*
 * Runs a phone-number and SMS-code login: sendCode asks SMSSDK for a code, and login submits the
 * phone and code to HttpUtil.login. A timer started in onCreate calls updateSendCodeText on each
 * tick, which derives a 60-second countdown from the last successful send time kept in MMKV.
 * codeSending is set when a request starts and is cleared by smsEventHandler, which also records
 * the send time and turns error payloads into toasts. onCreate and onDestroy pair the timer start
 * and stop with the handler's registration and removal.
 */
package com.drarevik.querylocation.ui.login

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.drarevik.common.base.entity.AbstractTimer
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.ui.BaseViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {
  var phone: MutableLiveData<String> = MutableLiveData(AppUtils.username)
  val loading: MutableLiveData<Boolean> = MutableLiveData(false)
  val loginSuccessEvent = MutableLiveData<Event<Unit>>()
  val code: MutableLiveData<String> = MutableLiveData()

  private val countdownTimer = object : AbstractTimer(true) {
    override fun onTick() {
      updateSendCodeText()
    }
  }

  val sendCodeText: MutableLiveData<String> = MutableLiveData<String>()
  val agreementChecked = MutableLiveData(false)
  val codeSending = MutableLiveData(false)

  /**
   * 状态
   *  发送
   *  倒计时
   *
   */
  private fun updateSendCodeText(){
    // MMKV yields 0 for a missing key, so before any send the elapsed time is huge and the button
    // offers send_code. Seconds are truncated: a send 20.7 s ago gives pass 20 and the text "40".
    val storeTime: Long = MMKV.defaultMMKV().decodeLong("sms_last_send_time")
    var pass = (System.currentTimeMillis() - storeTime) / 1000
    sendCodeText.value = when {
      // Blank text while a request is pending also fails sendCode's equality check, which blocks a
      // second request.
      codeSending.value == true -> ""
      pass >= 60 -> getString(R.string.send_code)
      else -> (60L - pass).toString()
    }
  }

  /**
   * 点击登录
   */
  fun login(v: View) {
    if(loading.value == true) return
    if(TextUtils.isEmpty(phone.value)){
      ToastUtils.showShort("手机号不能为空")
      return
    }
    if(TextUtils.isEmpty(code.value)){
      ToastUtils.showShort("验证码不能为空")
      return
    }
    if(agreementChecked.value == false){
      ToastUtils.showShort("请先同意并勾选《用户协议》和《隐私政策》")
      return
    }

    loading.value = true
    // The non-null assertions hold because both values were checked non-empty above. Loading is
    // cleared before branching, so a failed request re-enables login.
    HttpUtil.login(phone.value!!, code.value!!){
      success, errMsg, _ ->
      loading.value = false
      if(success){
        MMKV.defaultMMKV().encode("auto_login", true)
        loginSuccessEvent.value = Event(Unit)
      }else{
        ToastUtils.showShort(errMsg)
      }
    }
  }

  fun sendCode(v: View) {
    // Comparing the displayed text allows a request only after the countdown has expired and while
    // no request is pending.
    if(sendCodeText.value == getString(R.string.send_code) && codeSending.value != true){
      if(TextUtils.isEmpty(phone.value)){
        ToastUtils.showShort("手机号不能为空")
        return
      }
      if(DeviceHelper.isValidPhone(phone.value)){
        codeSending.value = true
        SMSSDK.getVerificationCode("86", phone.value)
      }else{
        ToastUtils.showShort("手机号错误")
      }
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    // Both calls are undone in onDestroy. Without the handler, codeSending would never be cleared
    // after a request.
    countdownTimer.start(0L, 100L)
    SMSSDK.registerEventHandler(smsEventHandler)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    countdownTimer.stop()
    SMSSDK.unregisterEventHandler(smsEventHandler)
  }

  fun openPrivacyPolicy(v: View) {
    ActivityNavigator.openWebView(
      UiUtils.getActivityByContext(v.context),
      "http://policy.example/policy/policy.html",
      v.context.getString(R.string.privacy_policy)
    )
  }

  fun openUserAgreement(v: View) {
    ActivityNavigator.openWebView(
      UiUtils.getActivityByContext(v.context),
      "http://policy.example/policy/agreement.html",
      v.context.getString(R.string.user_agreement)
    )

  }

  private val smsEventHandler = object : EventHandler() {
    override fun afterEvent(event: Int, result: Int, data1: Any?) {
      // Work is re-posted to the main thread because LiveData.value may only be set there.
      AndroidSchedulers.mainThread().scheduleDirect {
        if (data1 is Throwable) { // 错误
          codeSending.value = false

          // An error without a message only re-enables sending and shows no toast.
          val msg = data1.message ?: return@scheduleDirect
          try {
            // The message is parsed as JSON with an integer status. Unparsable text or a missing
            // status falls into the catch and shows nothing.
            val jsonObject = JSONObject(msg)
            Logger.e("LoginViewModel", "mob error: $jsonObject")
            when (jsonObject.getInt("status")) {
              463, 464, 465 -> {
                ToastUtils.showShort("验证码发送次数已达上限")
              }
              467 -> { // 校验验证码请求频繁
                ToastUtils.showShort("校验验证码请求频繁")
              }
              472 -> {// 发送短信验证过于频繁
                ToastUtils.showShort("发送短信验证过于频繁")
              }
              477, 478 -> {
                ToastUtils.showShort("验证码发送次数已达上限")
              }
              468 -> {
                ToastUtils.showShort("验证码错误")
              }
              603 -> { // 手机号码格式错误
                ToastUtils.showShort("手机号码格式错误")
              }
              457 -> {// "手机号码格式错误"
                ToastUtils.showShort("手机号码格式错误")
              }
              else -> {
                // Any unlisted status gets a generic failure toast.
                Logger.e("LoginViewModel", "Mob平台受限了")
                ToastUtils.showShort("验证码发送失败")
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }

        } else {
          // Only the get-code event is handled here. A completed send stores the current time,
          // which the next tick turns into a fresh 60-second countdown.
          if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码
            codeSending.value = false
            if (result == SMSSDK.RESULT_COMPLETE) {
              //回调完成
              MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis())
            }
          }
        }
      }
    }
  }

}
