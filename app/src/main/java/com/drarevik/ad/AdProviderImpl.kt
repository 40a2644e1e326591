/*
 * Acts as the ad entry point registered under a route path. initialize stores the controller and
 * ad data and starts each platform SDK once, using the first account listed for that platform.
 * Every create method first checks canShow, which defers to the controller, then draws a random
 * account from the configured id list. It then builds the bytedance or tencent ad class for that
 * account, passing itself so the ad can call canShow and getAdConfig. A null result means ads are
 * blocked, no usable account was drawn, or the platform is neither of the two; the splash-shown
 * flag is plain state that callers set and read.
 */
package com.drarevik.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.embedapplog.AppLog
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.drarevik.common.util.Logger
import com.drarevik.route.AdAccount
import com.drarevik.route.AdData
import com.drarevik.route.AdProvider
import com.drarevik.route.BannerAd
import com.drarevik.route.InstlAd
import com.drarevik.route.NativeAd
import com.drarevik.route.RewardVideoAd
import com.drarevik.route.SplashAd
import com.drarevik.widget.dialog.BaseDialog
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting

import java.util.Random

/**
 * 广告提供器的实现
 */
@Route(path = "/ad/provider")
class AdProviderImpl : AdProvider {
    /**
     * Null until initialize runs; isInitialized and canShow both depend on it.
     */
    private var controller: AdProvider.Controller? = null
    private var adData: AdData? = null

    /**
     * These hold the app ids the two SDKs were started with. randomAccount returns only accounts
     * whose unionAppId equals the id for their platform, so a second account on the same platform
     * with another app id is never chosen.
     */
    private var byteDanceInitedAppId: String? = null
    private var tencentInitedAppId: String? = null

    /**
     * Held only in memory, so a new instance starts at false.
     */
    private var splashAdShown = false

    /**
     * Does nothing; all setup happens in initialize.
     */
    override fun init(context: Context?) {
    }

    override fun initialize(application: Application, controller: AdProvider.Controller, adData: AdData) {
        this.controller = controller
        this.adData = adData
        // With null accounts neither SDK is started, and randomAccount then always returns null.
        adData.accounts?.let {
            for (account in it) {
                // Accounts with any other platform string are skipped.
                when (account.platform) {
                    "tencent" -> {
                        // Only the first tencent account starts the manager; later tencent
                        // accounts are ignored even when their app id differs.
                        if (tencentInitedAppId == null) {
                            tencentInitedAppId = account.unionAppId
                            GDTADManager.getInstance().initWith(application, account.unionAppId)
                            // Maps the controller's channel name to the number given to
                            // GlobalSetting; any name not listed falls back to 999.
                            GlobalSetting.setChannel(when (controller.appChannel()) {
                                "xiaomi" -> 10
                                "tencent" -> 9
                                "huawei" -> 8
                                "vivo" -> 7
                                "baidu" -> 12
                                else -> 999
                            })
                            Logger.d("AdDebug", "优量汇初始化，name = ${account.unionAppId}")
                        }
                    }
                    "bytedance" -> {
                        // Same first-account-wins rule as the tencent branch.
                        if (byteDanceInitedAppId == null) {
                            byteDanceInitedAppId = account.unionAppId
                            // 穿山甲初始化
                            TTAdSdk.init(application, TTAdConfig.Builder()
                                    .appId(account.unionAppId)
                                    .useTextureView(false)
                                    .appName(account.unionAppName)
                                    .titleBarTheme(1)
                                    .allowShowNotify(true)
                                    .debug(controller.isDebugMode)
                                    .directDownloadNetworkType(4, 5, 3)
                                    .supportMultiProcess(false)
                                    .build())
                            // AppLog logging follows the same debug flag that was given to the SDK
                            // config.
                            AppLog.setEnableLog(controller.isDebugMode)
                            Logger.d("AdDebug", "穿山甲初始化，name = ${account.unionAppName}")
                        }
                    }
                }
            }
        }
    }

    /**
     * True once initialize has run, even if no SDK was started.
     */
    override fun isInitialized() = controller != null

    override fun canShow(): Boolean {
        val controller = this.controller ?: return false
        return controller.canAdShow()
    }

    private fun randomAccount(): AdAccount? {
        // Missing data or config is treated the same as an empty list.
        val availableAccounts = adData?.config?.availableAccounts ?: ""
        // 从可用账号列表中随机取一个账号 id，解析失败时为 -1
        val index = if (availableAccounts.isNotEmpty()) {
            try {
                val list = availableAccounts.split(",")
                // For example, "3,7" splits into two entries, nextInt(2) picks one, and "7"
                // becomes 7. An entry such as " 7" or an empty piece from "3,,7" fails toInt, and
                // the catch gives -1.
                list[Random().nextInt(list.size)].toInt()
            } catch (e: Exception) {
                -1
            }
        } else {
            -1
        }
        Logger.d("AdDebug", "可用广告：$availableAccounts，随机账号索引：$index")
        // Only positive ids are searched, so 0 or -1 returns null without scanning the accounts.
        if (index > 0) {
            adData?.accounts?.let {
                for (account in it) {
                    // A matching id is returned only if its platform SDK was started with the same
                    // app id; otherwise the loop goes on to later accounts.
                    if (account.id == index) {
                        if (account.platform == "bytedance" && account.unionAppId == byteDanceInitedAppId) {
                            return account
                        } else if (account.platform == "tencent" && account.unionAppId == tencentInitedAppId) {
                            return account
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * The other create methods follow the same pattern of gate, random draw, then platform switch.
     */
    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (!canShow()) {
            return null
        }
        return randomAccount()?.let {
            when (it.platform) {
                "bytedance" -> ByteDanceSplashAdProvider(it, this, activity, container, height)
                "tencent" -> TencentSplashAdProvider(it, this, activity, container, height)
                else -> null
            }
        }
    }

    /**
     * Each call draws a new random account, so successive ads may come from different platforms.
     */
    override fun createRewardVideoAd(activity: Activity, loadDialog: BaseDialog<*>,
                                     eventName: String,
                                     callback: RewardVideoAd.Callback): RewardVideoAd? {
        if (!canShow()) {
            return null
        }
        return randomAccount()?.let {
            when (it.platform) {
                "bytedance" -> ByteDanceRewardVideoAdProvider(it, this, activity, loadDialog, eventName, callback)
                "tencent" -> TencentRewardVideoAdProvider(it, this, activity, loadDialog, eventName, callback)
                else -> null
            }
        }
    }

    /**
     * Null before initialize; ad classes then use their own default intervals.
     */
    override fun getAdConfig() = adData?.config

    override fun createInstlAd(activity: Activity): InstlAd? {
        if (!canShow()) {
            return null
        }
        return randomAccount()?.let {
            when (it.platform) {
                "bytedance" -> ByteDanceInstlAdProvider(it, this, activity)
                "tencent" -> TencentInstlAdProvider(it, this, activity)
                else -> null
            }
        }
    }

    override fun createBannerAd(activity: Activity, container: ViewGroup, eventName: String): BannerAd? {
        if (!canShow()) {
            return null
        }
        return randomAccount()?.let {
            when (it.platform) {
                "bytedance" -> ByteDanceBannerAdProvider(it, this, activity, container, eventName)
                "tencent" -> TencentBannerAdProvider(it, this, activity, container, eventName)
                else -> null
            }
        }
    }

    override fun createNativeAd(activity: Activity, container: ViewGroup, width: Int,
                                eventName: String): NativeAd? {
        if (!canShow()) {
            return null
        }
        return randomAccount()?.let {
            when (it.platform) {
                "bytedance" -> ByteDanceNativeAdProvider(it, this, activity, container, width,
                        eventName)
                "tencent" -> TencentNativeAdProvider(it, this, activity, container, width,
                        eventName)
                else -> null
            }
        }
    }

    override fun isSplashAdShown() = splashAdShown

    /**
     * This class only stores the value and never reads it itself.
     */
    override fun setSplashAdShown(shown: Boolean) {
        this.splashAdShown = shown
    }

    /**
     * Does nothing; both SDKs stay initialized.
     */
    override fun destroy() {
    }
}
