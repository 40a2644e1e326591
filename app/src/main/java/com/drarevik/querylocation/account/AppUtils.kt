/*
 * Keeps the signed-in account, saved credentials and server app config in the default MMKV store,
 * and derives payment, VIP and charge decisions from them. Login data and config are saved as
 * fastjson strings and parsed afresh on every read of loginRespData or appConfig. A returned
 * object is therefore a copy, and edits persist only through the matching save call, as
 * updateNickname does. isChargeRequired is the main decision: it combines the config's charge
 * flag, the payment flags, the ROM/channel check, the charge time period, exemption matching and a
 * device check.
 */
package com.drarevik.querylocation.account

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.drarevik.common.base.AppHolder
import com.drarevik.common.util.RomUtils
import com.drarevik.common.util.SystemUtils
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.AppConfig
import com.drarevik.querylocation.data.entity.LoginRespData
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AppUtils {
    /**
     * Keys in the default MMKV instance; every save, read and clear below uses one of these four.
     */
    private const val KEY_PASSWORD = "AppUtils::password"
    private const val KEY_USERNAME = "AppUtils::username"
    private const val KEY_LOGIN_RESP_DATA = "AppUtils::login_resp_data"
    private const val KEY_APP_CONFIG = "AppUtils::app_config"


    // 渠道为厂商渠道时，检查当前 ROM 是否与渠道一致；其他渠道视为一致
    private fun isChannelMatchingRom(): Boolean {
        // For a vendor channel, a ROM detected as another vendor's returns false; e.g. channel
        // "oppo" on a ROM where RomUtils.isMIUI() is true fails. A ROM that none of the detectors
        // recognise passes.
        val channel = appChannel
        if (channel == "huawei" || channel == "sumsung" || channel == "vivo" || channel == "xiaomi" || channel == "oppo") {
            if (RomUtils.isEMUI() && !"huawei".equals(channel)) {
                return false
            }
            if (RomUtils.isVivoOS() && !"vivo".equals(channel)) {
                return false
            }
            if (RomUtils.isSamsung() && !"sumsung".equals(channel)) {
                return false
            }

            if (RomUtils.isMIUI() && !"xiaomi".equals(channel)) {
                return false
            }
            if (RomUtils.isOppoOS() && !"oppo".equals(channel)) {
                return false
            }

        }
        return true
    }

    /**
     * Accepts only the exact form HH:MM-HH:MM and encodes each end as hour*100+minute, so
     * "22:30-07:05" gives [2230, 705]; blank input, any other form (e.g. "7:05-09:00"), an hour
     * above 23 or a minute above 59 gives null.
     */
    private fun parseChargeTimePeriod(timePeriod: String?): IntArray? {
        if (timePeriod != null && timePeriod.isNotEmpty() && timePeriod.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}".toRegex())) {
            val startTimeAndEndTime = timePeriod.split("-".toRegex()).toTypedArray()
            val startTime = startTimeAndEndTime[0].split(":".toRegex()).toTypedArray()
            val endTime = startTimeAndEndTime[1].split(":".toRegex()).toTypedArray()
            try {
                val startHour = startTime[0].toInt()
                val startMinute = startTime[1].toInt()
                val endHour = endTime[0].toInt()
                val endMinute = endTime[1].toInt()
                if (startHour in 0..23 && startMinute in 0..59 && endHour in 0..23 && endMinute in 0..59) {
                    return intArrayOf(startHour * 100 + startMinute, endHour * 100 + endMinute)
                }
            } catch (e: Exception) {

            }
        }
        return null
    }

    /**
     * Resolved from the application instance on each access; the package and meta-data getters
     * below depend on it.
     */
    private val context: Context
        get() = MyApplication.getInstance()

    /**
     * Stored as a fastjson string that loginRespData parses back; updateNickname relies on this to
     * persist its edit.
     */
    fun saveLoginRespData(data: LoginRespData) {
        MMKV.defaultMMKV().encode(KEY_LOGIN_RESP_DATA, JSON.toJSONString(data))
    }

    fun savePassword(password: String) {
        MMKV.defaultMMKV().encode(KEY_PASSWORD, password)
    }

    fun saveUsername(username: String) {
        MMKV.defaultMMKV().encode(KEY_USERNAME, username)
    }

    /**
     * A missing config or an unset flag counts as unsupported; the Cdkey and WeChat mini pay flags
     * follow the same rule.
     */
    val isAlipaySupported: Boolean
        get() {
            val config = appConfig
            if (config != null) {
                val aliPaySupported = config.supportAlipay
                return aliPaySupported ?: false
            }
            return false
        }

    val isCdkeySupported: Boolean
        get() {
            val config = appConfig
            if (config != null) {
                val supported = config.supportCdkey
                return supported ?: false
            }
            return false
        }

    val isWechatMiniPaySupported: Boolean
        get() {
            val config = appConfig
            if (config != null) {
                val supported = config.supportWechatMiniPay
                return supported ?: false
            }
            return false
        }

    /**
     * Unlike the other payment flags, this defaults to true when the config or the flag is
     * missing, so a stored config lacking supportWechatPay still counts WeChat pay as available.
     */
    val isWechatPaySupported: Boolean
        get() {
            val config = appConfig
            if (config != null) {
                val supported = config.supportWechatPay
                return supported ?: true
            }
            return true
        }

    /**
     * loginRespData returns a freshly parsed object, so the edit must be written back with
     * saveLoginRespData. With nothing stored this does nothing, and a missing userInfo re-saves
     * the data unchanged.
     */
    fun updateNickname(nickname: String) {
        val data = loginRespData
        if (data != null) {
            val userInfo = data.userInfo
            if (userInfo != null) {
                userInfo.nickname = nickname
            }
            saveLoginRespData(data)
        }
    }

    /**
     * Returns false when any ignore entry is a substring of MyApplication's accountId, or equals
     * or is a substring of MyApplication's token (not this object's token getter). No config or an
     * empty list allows charging.
     */
    val isChargeAllowedForAddress: Boolean
        get() {
            val config = appConfig
            if (config != null && config.ignoreChargeAddresses != null && config.ignoreChargeAddresses?.isNotEmpty() == true) {
                val token = MyApplication.getInstance().token
                for (address in config.ignoreChargeAddresses!!) {
                    if (MyApplication.getInstance().accountId?.contains(address) == true || address == token || token != null && token.contains(address)) {
                        return false
                    }
                }
            }
            return true
        }

    fun clearLoginRespData() {
        MMKV.defaultMMKV().remove(KEY_LOGIN_RESP_DATA)
    }

    fun clearPassword() {
        MMKV.defaultMMKV().remove(KEY_PASSWORD)
    }

    fun clearUsername() {
        MMKV.defaultMMKV().remove(KEY_USERNAME)
    }

    /**
     * Decoded and parsed anew on every access, so each call costs an MMKV read plus a JSON parse;
     * a parse exception yields null, which every caller here treats as no config.
     */
    val appConfig: AppConfig?
        get() {
            val json = MMKV.defaultMMKV().decodeString(KEY_APP_CONFIG)
            var config: AppConfig?
            try {
                config = JSON.parseObject(json, AppConfig::class.java)
            } catch (e: Exception) {
                config = null
            }
            return config
        }
    val appLabel: CharSequence
        get() {
            try {
                val pm = context.packageManager
                return pm.getApplicationLabel(
                    pm.getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA
                    )
                )
            } catch (ignored: Exception) {
            }
            return ""
        }
    /**
     * Read from the APP_CHANNEL manifest meta-data; isChannelMatchingRom and isAliApp compare it
     * with fixed channel names.
     */
    val appChannel: String
        get() = SystemUtils.getApplicationMetaValue(context, "APP_CHANNEL")
    /**
     * Same read path as appConfig: parsed afresh each time, null on a parse exception. token, the
     * VIP getters, hasUserId and updateNickname all go through this.
     */
    val loginRespData: LoginRespData?
        get() {
            val json = MMKV.defaultMMKV().decodeString(KEY_LOGIN_RESP_DATA)
            var respData: LoginRespData?
            try {
                respData = JSON.parseObject(json, LoginRespData::class.java)
            } catch (e: Exception) {
                respData = null
            }
            return respData
        }
    val smsTmpCode: String
        get() = SystemUtils.getApplicationMetaValue(context, "MOB_SMS_TMP_CODE")
    val packageName: String
        get() = context.packageName
    val password: String?
        get() = MMKV.defaultMMKV().decodeString(KEY_PASSWORD)
    val token: String?
        get() {
            val respData = loginRespData
            if (respData != null) {
                val token = respData.tokenInfo
                if (token != null) {
                    return token.token
                }
            }
            return null
        }
    val username: String?
        get() = MMKV.defaultMMKV().decodeString(KEY_USERNAME)
    /**
     * On API 28+ longVersionCode is truncated to Int; if the lookup throws, the result stays 0.
     */
    val versionCode: Int
        get() {
            var result = 0
            try {
                val pm = context.packageManager
                val pi: PackageInfo
                result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pi = pm.getPackageInfo(context.packageName, 0)
                    pi.longVersionCode.toInt()
                } else {
                    pi = pm.getPackageInfo(context.packageName, 0)
                    pi.versionCode
                }
            } catch (ignored: Exception) {
            }
            return result
        }
    val versionName: String
        get() {
            try {
                return context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (ignored: Exception) {
            }
            return "1.0.0"
        }
    /**
     * vipExpires is treated as epoch milliseconds and formatted as yyyy-MM-dd in the default time
     * zone. An expiry now or in the past, or no expiry at all, gives an empty string.
     */
    val vipExpireDate: String
        get() {
            var text = ""
            val respData = loginRespData
            if (respData != null) {
                val userInfo = respData.userInfo
                if (userInfo != null && userInfo.vipExpires != null) {
                    val vipExpires = userInfo.vipExpires ?: 0L
                    if (vipExpires - System.currentTimeMillis() <= 0) return ""
                    val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    text = df.format(vipExpires)
                }
            }
            return text
        }
    /**
     * Whole days are counted by integer division and then one is added, so 1.5 days left gives 1 +
     * 1 = 2. Anything under a full day (e.g. 10 hours) gives 0 even though isVip is still true,
     * and an expired or missing expiry also gives 0.
     */
    val vipRemainingDays: Int
        get() {
            var day = 0
            val respData = loginRespData
            if (respData != null) {
                val userInfo = respData.userInfo
                if (userInfo != null && userInfo.vipExpires != null) {
                    val vipExpires = userInfo.vipExpires ?: 0L
                    val t = vipExpires - System.currentTimeMillis()
                    if (t / (1000 * 3600 * 24) > 0) {
                        day = (t / (1000 * 3600 * 24)).toInt() + 1
                    }
                }
            }
            return day
        }

    /**
     * No stored config means exempt. With a non-empty ignore list, exemption holds when both
     * accountId and token on MyApplication are null, or when an entry matches them as in
     * isChargeAllowedForAddress. A missing or empty list gives false.
     */
    val isChargeExempt: Boolean
        get() {
            val config = appConfig
            if (config != null) {
                if (config.ignoreChargeAddresses != null && config.ignoreChargeAddresses?.isNotEmpty() == true) {
                    val token = MyApplication.getInstance().token
                    if (MyApplication.getInstance().accountId == null && token == null) {
                        return true
                    }
                    for (address in config.ignoreChargeAddresses!!) {
                        if (MyApplication.getInstance().accountId?.contains(address) == true || address == token || token != null && token.contains(address)) {
                            return true
                        }
                    }
                }
            } else {
                return true
            }
            return false
        }

    // 判断是否需要付费
    fun isChargeRequired(): Boolean {

        // Uses the top activity or else the application as context. It affects the result only
        // when a config exists and its isCharge is false or unset.
        val isWithoutPhoneOrSensor = DeviceHelper.isWithoutPhoneOrSensor(AppHolder.getInstance().topActivity ?: MyApplication.getInstance())

        val config = appConfig
        if (config != null) {
            var isCharge = config.isCharge ?: false
            if (isCharge) {
                // Charging enabled but all four payment flags false returns false. Because
                // isWechatPaySupported defaults to true, this needs the config to set
                // supportWechatPay to false explicitly.
                if (!isWechatPaySupported && !isAlipaySupported && !isWechatMiniPaySupported && !isCdkeySupported) {
                    return false
                } else {
                    // A vendor channel running on another vendor's ROM is charged outright, before
                    // the time period and exemptions are considered.
                    if (!isChannelMatchingRom()) {
                        return true
                    } else {
                        val arrayPeriod = parseChargeTimePeriod(config.chargeTimePeriod)
                        if (!TextUtils.isEmpty(config.chargeTimePeriod)
                            && arrayPeriod != null
                        ) {
                            val calendar = Calendar.getInstance()
                            val time = calendar[Calendar.HOUR_OF_DAY] * 100 + calendar[Calendar.MINUTE]
                            // This test can pass only when the period wraps past midnight (start
                            // above end). For "22:00-07:00" = [2200, 700], 08:15 gives 815, which
                            // is below 2200 and above 700, so charging is skipped outside the
                            // period. For a same-day period such as [900, 1800], no time is both
                            // below 900 and above 1800.
                            if (time < arrayPeriod[0] && time > arrayPeriod[1]) {
                                return false
                            }
                        }

                        // Exemption is checked last, so it cannot override the ROM mismatch above.
                        if (isChargeExempt) {
                            return false
                        } else {
                            isCharge = true
                        }
                    }
                }
            }

            // Reached either with isCharge true from the branch above, or with the config's own
            // false value, in which case the device check alone decides.
            return isCharge || isWithoutPhoneOrSensor
        } else {
            return false
        }
    }

    fun hasUserId(): Boolean {
        val respData = loginRespData
        return respData != null && (respData.userInfo?.id != null)
    }

    val isAliApp: Boolean
        get() {
            return "aliapp" == appChannel
        }
    /**
     * A missing response, userInfo or expiry counts as 0 and so is never VIP; any time left at all
     * counts, unlike vipRemainingDays.
     */
    val isVip: Boolean
        get() {
            val respData = loginRespData
            val userInfo = respData?.userInfo
            val vipExpires = userInfo?.vipExpires
            return (vipExpires ?: 0L) > System.currentTimeMillis()
        }

    /**
     * Overwrites the whole stored config; every payment and charge getter above reads it on its
     * next call.
     */
    fun saveAppConfig(config: AppConfig) {
        MMKV.defaultMMKV().encode(KEY_APP_CONFIG, JSON.toJSONString(config))
    }
}
