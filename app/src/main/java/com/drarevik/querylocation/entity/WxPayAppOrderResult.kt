package com.drarevik.querylocation.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * The WeChat app-pay parameters of an order, parsed from the order's info string.
 */
class WxPayAppOrderResult {
    var appid: String = ""

    var partnerid: String = ""

    var prepayid: String = ""

    /**
     * Carried under the key "package", a Kotlin keyword.
     */
    @JSONField(name = "package")
    var packageValue: String = ""

    var noncestr: String = ""

    var timestamp: String = ""

    var sign: String = ""
}
