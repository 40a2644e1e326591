/*
 * Describes a purchasable item whose prices are kept as whole-number strings, with "0" used when a
 * price is missing.
 */
package com.drarevik.querylocation.data.entity

class Goods {
    var id: Int? = null
    var appId: String? = null
    var goodsId: Int? = null
    var name: String? = null
    private var originPrice: String? = null
    private var nowPrice: String? = null
    var sortNo: Int? = null
    var checked = false

    fun getOriginPrice(): String {
        return originPrice ?: "0"
    }

    /**
     * Drops the fraction rather than rounding, so 19.9 is stored as "19". A null price is stored
     * as "0".
     */
    fun setOriginPrice(originPrice: Float?) {
        if (originPrice == null) {
            this.originPrice = "0"
            return
        }
        this.originPrice = originPrice.toInt().toString()
    }

    fun getNowPrice(): String {
        return nowPrice ?: "0"
    }

    fun setNowPrice(nowPrice: Float?) {
        if (nowPrice == null) {
            this.nowPrice = "0"
            return
        }
        this.nowPrice = nowPrice.toInt().toString()
    }
}
