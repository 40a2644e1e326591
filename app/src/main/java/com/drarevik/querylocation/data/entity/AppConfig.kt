/*
 * Holds per-app settings: payment options, charging rules, ignored addresses and trial flags.
 */
package com.drarevik.querylocation.data.entity

class AppConfig {
    var appId: String? = null
    var id: Int? = null
    var version: Int? = null
    var channel: String? = null
    var isCharge: Boolean? = null
    var supportAlipay: Boolean? = null
    var supportWechatPay: Boolean? = null
    var supportWechatMiniPay: Boolean? = null
    var supportCdkey: Boolean? = null
    var chargeTimePeriod: String? = null
    var ignoreChargeAddresses: List<String>? = null
    var showTrial: Boolean? = null
    var useVerifyCode: Boolean? = null

    /**
     * Kotlin names this property's own setter setCharge, so this method also provides the
     * setIsCharge name.
     */
    fun setIsCharge(isCharge: Boolean?) {
        this.isCharge = isCharge
    }
}
