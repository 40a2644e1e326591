/*
 * Backs the slide-out menu. It exposes LiveData fields for the name, VIP state, expiry text,
 * loading flag, version subtitle and login flag, and handles clicks that open web pages, login or
 * feedback, or run logout and account deletion. Logout and deletion each confirm in a dialog, set
 * loadingState, clear the push alias and the stored login data, then post a logout action on
 * EventBus a second later. The view model subscribes to that bus between onCreate and onDestroy.
 * Its own logout post, like a login post from elsewhere, therefore runs refreshUiState, which
 * re-reads AppUtils into the LiveData.
 */
package com.drarevik.querylocation.ui.main

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.ToastUtils
import com.drarevik.common.util.UiUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.drarevik.querylocation.widget.DialogBuilder
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SlideMenuViewModel : BaseViewModel() {
    /**
     * Initial values are read from AppUtils once, at construction; after that only refreshUiState
     * updates these fields from the login state.
     */
    val userName = MutableLiveData<String>().apply {
        value = if (AppUtils.hasUserId()) AppUtils.username else "点击登录"
    }
    /**
     * Has no initial value; refreshUiState writes it only when a user id is present, as the
     * remaining VIP days followed by a suffix.
     */
    val expireText = MutableLiveData<String>()
    val vipStatus = MutableLiveData<Boolean>().apply { value = false }
    val loadingState = MutableLiveData<Boolean>()
    val subtitle = MutableLiveData<String>().apply { value = AppUtils.versionName }
    val loggedIn = MutableLiveData<Boolean>().apply { value = AppUtils.hasUserId() }

    /**
     * 用户协议点击
     */
    fun onUserAgreementClick(v: View) {
        // The view's context may not be the activity itself, so the hosting activity is looked up
        // from it before navigating.
        val activity = UiUtils.getActivityByContext(v.context)
        val title = v.context.getString(R.string.user_agreement)
        ActivityNavigator.openWebView(activity, "http://policy.example/policy/agreement.html", title)
    }

    /**
     * 隐私政策点击
     */
    fun onPrivacyPolicyClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        val title = v.context.getString(R.string.privacy_policy)
        ActivityNavigator.openWebView(activity, "http://policy.example/policy/policy.html", title)
    }

    /**
     * 登录按钮点击
     */
    fun onLoginClick(v: View) {
        if (!AppUtils.hasUserId()) {
            val activity = UiUtils.getActivityByContext(v.context)
            ActivityNavigator.openLogin(activity)
        }
    }

    /**
     * 登出按钮点击
     */
    fun onLogoutClick(v: View) {
        // Both logout and account deletion stop here with a toast when no user id is stored, so
        // their confirmation dialogs only appear for a logged-in user.
        if (!AppUtils.hasUserId()) {
            ToastUtils.showShort("您还未登录")
            return
        }

        val activity = UiUtils.getActivityByContext(v.context)
        DialogBuilder(activity)
            .setTitle("登出提示")
            .setContent("确定退出登录吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", object : View.OnClickListener {
                override fun onClick(view: View) {
                    loadingState.value = true
                    // The push alias is removed with the id from the stored login data, so this
                    // must run before clearLoginRespData below wipes it; with no id the step is
                    // skipped.
                    AppUtils.loginRespData?.userInfo?.id?.let {
                        DeviceHelper.deletePushAlias(v.context, it)
                    }
                    // The /logout request takes the token before the local login state is
                    // cleared, and LogoutResponseCallback ignores the result, so logout completes
                    // locally even if the request fails.
                    HttpUtil.get(
                        "/logout",
                        JsonResponseConverter(Resp::class.java),
                        LogoutResponseCallback()
                    )
                    MMKV.defaultMMKV().remove("auto_login")
                    AppUtils.clearLoginRespData()
                    // After a fixed 1000 ms delay the loading flag drops and the logout action is
                    // posted; since this view model subscribes to that action, refreshUiState then
                    // reads the cleared data and shows the logged-out values.
                    v.postDelayed({
                        loadingState.value = false
                        EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
                    }, 1000)
                }
            }).show()
    }

    /**
     * 注销按钮点击
     */
    fun onDeleteAccountClick(v: View) {
        if (!AppUtils.hasUserId()) {
            ToastUtils.showShort("您还未登录，请先登录")
            return
        }

        val activity = UiUtils.getActivityByContext(v.context)
        DialogBuilder(activity)
            .setTitle("注销提示")
            .setContent("注销账户会删除用户所有的信息，包括会员信息，确认是否注销？(若您是想退出登录，下方有退出登录按钮可以操作哦~)")
            .setNegativeButton("取消", null)
            .setPositiveButton("注销", object : View.OnClickListener {
                override fun onClick(view: View) {
                    loadingState.value = true
                    // Unlike logout, local state is cleared only after the server confirms; on a
                    // failed response or a request error the login data stays, the loading flag is
                    // reset and a failure toast is shown.
                    HttpUtil.get(
                        "/user/delete",
                        JsonResponseConverter(Resp::class.java),
                        object : ResultCallback<Resp>() {
                            override fun handleResponse(resp: Resp) {
                                if(resp.isSuccessful()) {
                                    // 接口调用成功
                                    AppUtils.clearUsername()
                                    AppUtils.clearPassword()
                                    AppUtils.loginRespData?.userInfo?.id?.let {
                                        DeviceHelper.deletePushAlias(v.context, it)
                                    }
                                    MMKV.defaultMMKV().remove("auto_login")
                                    AppUtils.clearLoginRespData()
                                    v.postDelayed({
                                        loadingState.value = false
                                        EventBus.getDefault()
                                            .post("nvv.location.ACTION_ON_LOGOUT")
                                        ToastUtils.showShort("销户成功")
                                        // The login screen is opened from the view's context after
                                        // the logout broadcast has been posted to subscribers.
                                        ActivityNavigator.openLogin(v.context)
                                    }, 1000)
                                } else {
                                    loadingState.value = false
                                    ToastUtils.showShort("销户失败")
                                }
                            }

                            override fun onError(t: Throwable) {
                                loadingState.value = false
                                ToastUtils.showShort("销户失败")
                            }
                        }
                    )
                }
            }).show()
    }

    /**
     * 头像点击时
     * 已登录：跳转意见反馈页面
     * 未登录：跳转登录页面
     */
    fun onAvatarClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        if (AppUtils.hasUserId()) {
            ActivityNavigator.openFeedback(activity)
        } else {
            ActivityNavigator.openLogin(activity)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded; onDestroy unregisters so the bus stops delivering to a finished view model.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * No thread mode is given, so events arrive on the posting thread; the posts in this class run
     * in View.postDelayed callbacks on the main thread, where LiveData.value may be set.
     */
    @Subscribe
    fun onEventAction(action: String) {
        // Any other string posted on the bus is ignored.
        when (action) {
            "nvv.location.ACTION_ON_LOGIN", "nvv.location.ACTION_ON_LOGOUT" -> {
                refreshUiState()
            }
        }
    }

    /**
     * Reads AppUtils on each call, so it reflects whatever login data is stored at that moment;
     * with no user id it resets the VIP flag, the name placeholder and the login flag.
     */
    fun refreshUiState() {
        if (AppUtils.hasUserId()) {
            vipStatus.value = AppUtils.isVip
            loggedIn.value = true
            userName.value = AppUtils.username
            expireText.value = "${AppUtils.vipRemainingDays}天后到期"
        } else {
            vipStatus.value = false
            userName.value = "点击登录"
            loggedIn.value = false
        }
    }

}
