/*
 * Device-level helpers: removing a user's push alias through PushManager, choosing and opening an
 * app-store page for this app, masking and validating phone numbers, and checking for a dialer and
 * a light sensor. The methods are independent of each other. The only shared state is
 * PushManager.sequence, and openAppMarket relies on getMarketPackage to pick the store app.
 */
package com.drarevik.querylocation.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import com.drarevik.common.util.RomUtils
import com.drarevik.common.util.SystemUtils
import com.drarevik.querylocation.jpush.PushManager
import com.drarevik.querylocation.jpush.PushManager.PushMessage

object DeviceHelper {

    fun deletePushAlias(context: Context, userId: String) {
        PushMessage().apply {
            action = PushManager.ACTION_DELETE
            // The shared counter is incremented before handleAction receives it, so this request
            // carries the new value.
            PushManager.sequence++
            alias = userId
            isAliasAndTags = true
            PushManager.getInstance().handleAction(context.applicationContext, PushManager.sequence, this)
        }
    }

    /**
     * @param context Context
     * @return market package name
     */
    fun getMarketPackage(context: Context): String? {
        // A matching ROM decides first. Otherwise the list below is scanned in order and the first
        // installed package wins; for example, with both com.tencent.android.qqdownloader and
        // com.oppo.market installed, the result is the former. Returns null when none is
        // installed.
        var packageName = when {
            RomUtils.isEMUI() -> "com.huawei.appmarket"
            RomUtils.isMIUI() -> "com.xiaomi.market"
            RomUtils.isVivoOS() -> "com.bbk.appstore"
            else -> null
        }

        if (packageName == null) {
            for (pkgName in arrayOf(
                "com.huawei.appmarket",
                "com.xiaomi.market",
                "com.bbk.appstore",
                "com.tencent.android.qqdownloader",
                "com.baidu.appsearch",
                "com.qihoo.appstore",
                "com.pp.assistant",
                "com.wandoujia.phoenix2",
                "com.oppo.market"
            )) {
                if (SystemUtils.isAppInstalled(context, pkgName)) {
                    packageName = pkgName
                    break
                }
            }
        }

        return packageName
    }

    fun maskPhone(phone: String): String {
        // Keeps the first three characters and everything from index 7, so 13800000000 becomes
        // 138****0000. Input shorter than 7 characters makes substring throw.
        val start = phone.substring(0, 3)
        val end = phone.substring(7)
        return "$start****$end"
    }

    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) {
            return false
        }

        // Requires a whole-string match of 11 digits: 1 first, then 3, 5, 6, 7, 8 or 9. So
        // 13800000000 passes and 12800000000 fails.
        return phone.matches("^1[356789]\\d{9}$".toRegex())
    }

    // True when the device can neither dial nor has a light sensor
    fun isWithoutPhoneOrSensor(context: Context): Boolean {
        return try {
            val phoneIntent = Intent()
            phoneIntent.data = Uri.parse("tel:123456")
            phoneIntent.action = Intent.ACTION_DIAL
            // Counts as no phone when no installed app handles the dial intent. A missing sensor
            // service also counts as no sensor, and any exception makes the result true.
            val isWithoutPhone = phoneIntent.resolveActivity(context.packageManager) == null
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            val isWithoutSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) == null
            isWithoutPhone && isWithoutSensor
        } catch (e: Exception) {
            true
        }
    }

    fun isWeChatInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }

    fun openAppMarket(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${activity.applicationContext.packageName}")
            val packageName = getMarketPackage(activity)
            // Restricts the intent to the chosen store only if one was found and is installed.
            // Otherwise the system resolves the market URI.
            if (packageName != null && SystemUtils.isAppInstalled(activity, packageName)) {
                intent.setPackage(packageName)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Reached when nothing could open the market URI. An http store page for the same
            // package is tried instead, and if that also fails the error is swallowed.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    "http://app.mi.com/details?id=${activity.applicationContext.packageName}&ref=search"
                )
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }
}
