package com.drarevik.querylocation

import android.hardware.Sensor
import android.hardware.SensorManager
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.AppConfig
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.settle
import com.tencent.mmkv.MMKV
import java.time.LocalTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(AppRunner::class)
class ChargeRuleTest {
    private fun required(change: AppConfig.() -> Unit = {}): Boolean {
        AppUtils.saveAppConfig(AppConfig().apply { isCharge = true; supportAlipay = true; change() })
        return AppUtils.isChargeRequired()
    }

    @Test
    fun chargeFollowsTheConfigThePeriodAndTheExemptAddresses() {
        val app = MyApplication.getInstance()
        settle()
        MMKV.defaultMMKV().remove("AppUtils::app_config")
        assertFalse(AppUtils.isChargeRequired())
        assertTrue(required())
        assertFalse(required { supportAlipay = false; supportWechatPay = false })

        // The period is when charging applies; it runs over midnight, so now is outside one from now+2 to now-2 min.
        while (LocalTime.now().let { it.hour == 0 && it.minute < 2 || it.hour == 23 && it.minute > 57 }) Thread.sleep(5000)
        val now = LocalTime.now()
        val free = "%tR-%tR".format(now.plusMinutes(2), now.minusMinutes(2))
        assertFalse(required { chargeTimePeriod = free })
        assertTrue(required { chargeTimePeriod = "00:00-23:59" })
        assertTrue(required { chargeTimePeriod = "25:00-06:00" })

        // Exempt addresses: an unknown address is exempt, a matching one too, another one is not.
        val exempt: AppConfig.() -> Unit = { ignoreChargeAddresses = listOf("10.8.") }
        assertFalse(required(exempt))
        app.accountId = "10.8.0.5"
        assertFalse(required(exempt))
        app.accountId = "10.9.0.5"
        assertTrue(required(exempt))
        app.accountId = null
        app.token = "x-10.8.1.1"
        assertFalse(required(exempt))

        // Not charging by config still charges a device that has neither a dialer nor a light sensor.
        assertTrue(required { isCharge = false })
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT))
        assertFalse(required { isCharge = false })
    }
}
