package com.drarevik.querylocation.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.LatestLocation
import com.drarevik.querylocation.data.entity.LatestVersionResp
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.entity.ObserverObservedListResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.entity.MsgUnreadCountResp
import com.drarevik.querylocation.entity.RealtimeLocation
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel

class MainViewModel : BaseViewModel() {
    // 加载状态
    val loading = MutableLiveData<Boolean>().apply { value = false }

    // 是否有未读消息
    val hasUnread = MutableLiveData<Boolean>().apply { value = false }

    val message = MutableLiveData<String>()

    val locationText = MutableLiveData<String>().apply { value = "还未定位到~~~" }

    val updateEvent = MutableLiveData<Event<Unit>>()

    // 是否已登录
    val loggedIn = MutableLiveData<Boolean>().apply { value = AppUtils.hasUserId() }

    // 被监护人列表
    val observedList = MutableLiveData<List<ObserverObserved>>().apply {
        // The starting list holds only the current user, checked. checkedObserved is a separate
        // object with the same username, so selection is compared by username, not identity.
        value = arrayListOf(createObserved(true))
    }

    // 被选中的被监护人
    val checkedObserved = MutableLiveData<ObserverObserved>().apply {
        value = createObserved(true)
    }

    val observedLongClickEvent = MutableLiveData<Event<ObserverObserved>>()

    val featureEnabled = MutableLiveData<Boolean>().apply {
        value = AppUtils.isVip
    }

    val isPending = MutableLiveData<Boolean>().apply { value = false }


    /**
     * This changes the flags in place without setting a new value, so observers are not notified
     * by this call. If the list is null, nothing happens.
     */
    fun markSelfChecked() {
        observedList.value?.forEach {
            it.checked = (it.observedUsername == AppUtils.username)
        }
    }

    fun updateLocation(loc: RealtimeLocation?) {
        loc?.also { location ->
            // 更新被监护人地址信息
            observedList.value?.forEach {
                // Only entries whose observedId equals the location's user id are updated; one with
                // no location yet gets its first. A null loc changes nothing.
                if (it.observedId == location.userId) {
                    if (it.location == null) it.location = LatestLocation()
                    it.location.accuracy = location.accuracy
                    it.location.speed = location.speed
                    it.location.lat = location.lat
                    it.location.lng = location.lng
                    it.location.time = location.time
                    it.location.address = location.address
                }
            }
            // Reassigning the same list is what makes LiveData notify observers; the field updates
            // above change entries in place and would not reach them otherwise.
            observedList.value = observedList.value
        }
    }


    fun checkVersion() {
        val params = HashMap<String, String>()
        params["appId"] = AppUtils.packageName
        params["channel"] = AppUtils.appChannel
        HttpUtil.postForm("/app/version/latest", params,
            JsonResponseConverter(LatestVersionResp::class.java),
            object : ResultCallback<LatestVersionResp>() {
                override fun handleResponse(resp: LatestVersionResp) {
                    if (resp.isSuccessful()) {
                        val v = resp.data!!.version!!
                        // An update is signalled only when the server version is strictly greater
                        // than the installed version code. Errors are ignored, so no event is
                        // raised.
                        if (v > AppUtils.versionCode) {
                            updateEvent.value = Event(Unit)
                        }
                    }
                }

                override fun onError(t: Throwable) {

                }
            })
    }

    fun createObserved(checked: Boolean): ObserverObserved {
        val self = ObserverObserved()
        self.checked = checked
        self.observedUsername = AppUtils.username
        val data = AppUtils.loginRespData
        // observedId stays null when there is no login data.
        self.observedId = data?.userInfo?.id
        return self
    }


    fun onShareClick(v: View) {
        if (AppUtils.hasUserId()) {
            ActivityNavigator.openAdd(UiUtils.getActivityByContext(v.context))
        } else {
            ActivityNavigator.openLogin(UiUtils.getActivityByContext(v.context))
        }
    }

    fun onMsgClick(v: View) {
        // The unread flag is cleared locally before the message screen opens, without waiting for
        // the server.
        hasUnread.value = false
        ActivityNavigator.openMsg(UiUtils.getActivityByContext(v.context))
    }

    fun onLocateClick(v: View) {
        checkedObserved.value?.also {
            ActivityNavigator.openPath(UiUtils.getActivityByContext(v.context), it)
        }
    }


    fun onVipOwnClick(v: View) {
        ActivityNavigator.openVipOwn(UiUtils.getActivityByContext(v.context))
    }


    /**
     * Relies on checkedObserved never being null; it is set when the view model is created.
     */
    fun isCheckedSelf(): Boolean {
        return checkedObserved.value!!.observedUsername == AppUtils.username
    }

    fun loadObservedList() {
        loading.value = true
        HttpUtil.get("/location/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : ResultCallback<ObserverObservedListResp>() {
                override fun handleResponse(resp: ObserverObservedListResp) {
                    // Loading is cleared on every path, including onError, so the indicator cannot
                    // stay on.
                    loading.value = false
                    if (resp.isSuccessful()) {
                        // The response is copied into a new list so the current user can be put at
                        // index 0. A loaded list therefore always starts with the current user.
                        val rspList = ArrayList<ObserverObserved>(resp.data!!)
                        val self = createObserved(false)
                        rspList.add(0, self)

                        // The selection is kept by username, so whoever was checked stays checked
                        // after a reload. If that person is no longer in the list, no entry is
                        // checked.
                        for (item in rspList) {
                            item.checked =
                                item.observedUsername == (checkedObserved.value!!.observedUsername)
                        }

                        observedList.value = rspList
                    } else {
                        Logger.e("MainViewModel", "被监护人列表获取失败，msg = ${resp.msg}，data.size = ${resp.data?.size}")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("MainViewModel", "被监护人列表获取失败：${t.message}")
                }
            })
    }


    fun loadUnreadCount() {
        HttpUtil.get("/msg/unread/count",
            JsonResponseConverter(MsgUnreadCountResp::class.java),
            object : ResultCallback<MsgUnreadCountResp>() {
                override fun handleResponse(resp: MsgUnreadCountResp) {
                    if (resp.isSuccessful() && resp.data != null) {
                        // Any count above zero counts as unread. On failure the previous value is
                        // kept.
                        hasUnread.value = resp.data!! > 0
                    } else {
                        Logger.e("MainViewModel", "未读消息条数获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("MainViewModel", "未读消息条数获取失败：${t.message}")
                }
            }
        )
    }


    /**
     * Fire and forget: the response and any error are dropped by SilentResponseCallback.
     */
    fun requestLocation(observedId: String) {
        val params = HashMap<String, String>()
        params["observedId"] = observedId
        HttpUtil.postForm(
            "/location/req/upload",
            params, JsonResponseConverter(Resp::class.java),
            SilentResponseCallback()
        )
    }

    class SilentResponseCallback : ResultCallback<Resp>() {
        override fun handleResponse(resp: Resp) {
        }

        override fun onError(t: Throwable) {
        }
    }
}
