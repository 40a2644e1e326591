/*
 * Response envelope whose data is a single OrderData, or null.
 */
package com.drarevik.querylocation.data.entity

class OrderResp: Resp() {
    var data: OrderData? = null
}
