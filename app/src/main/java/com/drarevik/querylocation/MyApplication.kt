/*
 * Sets up the app process and tracks whether it is in the foreground. Storage, routing, analytics
 * and the ad-config request start only when the process name equals the package name, while push
 * starts in every process. fetchAdConfig passes server ad data to adProvider, then stores it in
 * adData 200 ms later, and canAdShow reads adData. onActivityStarted and onActivityStopped share
 * startedCount and lastBackgroundTime, and they open a splash ad when the app returns after more
 * than two minutes away.
 */
package com.drarevik.querylocation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.drarevik.common.base.AppHolder
import com.drarevik.common.util.Logger
import com.drarevik.common.util.SystemUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.AdResp
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.route.AdData
import com.drarevik.route.AdProvider
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

class MyApplication : Application(), Application.ActivityLifecycleCallbacks, AdProvider.Controller {

    /**
     * Set by the ARouter inject call in onCreate, which runs only in the main process. Until then
     * it is null, and fetchAdConfig skips initialize.
     */
    @Autowired
    @JvmField
    var adProvider: AdProvider? = null

    var adData: AdData? = null
    /**
     * configLoaded turns true once the ad-config request ends. On success that happens together
     * with adData, after the delay; on failure adData stays null.
     */
    var configLoaded = false
    /**
     * Counts activities that are started and not yet stopped. A move from 0 to 1 means the app
     * entered the foreground, and a drop to 0 or below means it went to the background.
     */
    private var startedCount = 0
    var forceDebug = false
    /**
     * Written on every start and when the count drops to zero, so the two-minute check measures
     * from whichever came last.
     */
    private var lastBackgroundTime = 0L
    // 处理token
    var token: String? = null
        set(token) {
            // Each non-empty token set while AppUtils.appConfig is still null starts another
            // fetch.
            field = token
            // 尚未获取AppConfig时拉取一次
            if (!TextUtils.isEmpty(token) && AppUtils.appConfig == null) {
                HttpUtil.fetchAppConfig(true)
            }
        }
    var accountId: String? = null

    var adEnabled = false

    /**
     * Starts as true, so the first activity of a cold launch never opens the splash ad.
     */
    var isInForeground = true
        private set

    /**
     * The cached pool creates threads as needed and reuses idle ones.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()

    var wechatAppId: String = ""

    private fun fetchAdConfig() {
        val params = HashMap<String, Any?>()
        params["appId"] = AppUtils.packageName
        params["version"] = AppUtils.versionCode
        params["channel"] = AppUtils.appChannel
        // Sends appId, versionCode and channel as form fields, and the converter parses the reply
        // into AdResp.
        HttpUtil.postForm("/ad/config", params,
                JsonResponseConverter<AdResp>(AdResp::class.java),
                object : ResultCallback<AdResp>() {
                    override fun handleResponse(resp: AdResp) {
                        if (resp.isSuccessful()) {
                            Logger.d("AdDebug", "服务器广告配置：" + JSON.toJSONString(resp.data
                                    ?: "{}"))
                            resp.data?.let {
                                adProvider?.initialize(this@MyApplication, this@MyApplication, it)
                            }
                            // adProvider is initialized first, and adData follows 200 ms later.
                            // canAdShow stays false during that gap.
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    adData = resp.data
                                    configLoaded = true
                                }
                            }, 200)
                        } else {
                            configLoaded = true
                            Logger.e("AdDebug", "服务器广告配置获取失败：" + resp.msg)
                        }
                    }

                    override fun onError(t: Throwable) {
                        configLoaded = true
                        Logger.e("AdDebug", "服务器广告配置获取失败：" + t.message)
                    }
                }, true)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // When the name lookup returns null, this test fails and all of this setup is skipped.
        if (packageName == currentProcessName) {
            MMKV.initialize(this)
            AppHolder.initialize(this)

            val mmkv = MMKV.defaultMMKV()
            // A stored count above zero turns on verbose logs even outside debug builds, for that
            // many launches; each launch stores one less, and a count of 1 is removed.
            var countEnableLogPrint = mmkv.decodeInt("log_enable_count")
            // Example: a stored 3 gives verbose logs and stores 2, then 2 stores 1, and 1
            // decrements to 0 and is removed. After that, decodeInt yields 0 and logging stays
            // normal outside debug builds.
            if (SystemUtils.isRunInDebug(this) || countEnableLogPrint > 0) {
                Logger.setPrintLevel(62)
                // 阿里路由开启日志
                ARouter.openLog()
                // 阿里路由初始化debug
                ARouter.openDebug()
                if (--countEnableLogPrint <= 0) {
                    mmkv.remove("log_enable_count")
                } else {
                    mmkv.encode("log_enable_count", countEnableLogPrint)
                }
            }

            // 阿里路由初始化
            ARouter.init(this)
            // Must follow ARouter.init, because the injection fills adProvider.
            ARouter.getInstance().inject(this)

            registerActivityLifecycleCallbacks(this)

            //友盟初始化
            initUmeng()
            //获取广告配置
            fetchAdConfig()
        }
        JPushInterface.setDebugMode(isDebugEnabled())
        JPushInterface.init(this)
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. The list is read
     * again on each access, and the result is null if no entry matches.
     */
    private val currentProcessName: String?
        get() {
            val pid = android.os.Process.myPid()
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
            return null
        }

    private fun initUmeng() {
        UMConfigure.init(this, SystemUtils.getApplicationMetaValue(this, "UMENG_KEY"),
                AppUtils.appChannel, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity?) {
        if (packageName != currentProcessName) return
        // Example: the app goes to the background at t and an activity starts at t+150 s. Since
        // 150000 ms is more than 120000 ms, the splash ad opens, provided canAdShow is true.
        if (canAdShow() && !isInForeground
                && System.currentTimeMillis() - lastBackgroundTime > 2 * 60 * 1000) {
            ActivityNavigator.openSplashAd(activity!!)
        }
        // Refreshed on every start, not only on leaving the background.
        lastBackgroundTime = System.currentTimeMillis()
        startedCount++
        if (startedCount == 1) {
            isInForeground = true
            EventBus.getDefault()
                    .post("nvv.location.ACTION_ON_APP_ENTER_FOREGROUND")
        }
    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStopped(activity: Activity?) {
        startedCount--
        if (startedCount <= 0) {
            isInForeground = false
            EventBus.getDefault()
                    .post("nvv.location.ACTION_ON_APP_BACK_TO_BACKGROUND")
            lastBackgroundTime = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    /**
     * All three must hold: the user is not VIP, charging is allowed for the address, and the
     * loaded adData says it can show. A null adData gives false.
     */
    override fun canAdShow(): Boolean {
        return !AppUtils.isVip && AppUtils.isChargeAllowedForAddress && adData?.canShow == true
    }

    fun isDebugEnabled(): Boolean {
        return forceDebug || SystemUtils.isRunInDebug(this)
    }

    override fun isDebugMode(): Boolean {
        return isDebugEnabled()
    }

    override fun appChannel(): String {
        return AppUtils.appChannel
    }

    override fun hasReadPhoneStatePermission(): Boolean {
        // Returns false when there is no top activity to check against.
        val activity: Activity = AppHolder.getInstance().getTopActivity() ?: return false
        // Returns true only if the permission is granted and no rationale would be shown for it.
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_PHONE_STATE))
    }

    fun killProcess() {
        MobclickAgent.onKillProcess(this)
    }

    companion object {
        fun getInstance(): MyApplication {
            // Throws if called before onCreate has set instance.
            return instance!!
        }

        @SuppressLint("StaticFieldLeak")
        private var instance: MyApplication? = null
    }
}
