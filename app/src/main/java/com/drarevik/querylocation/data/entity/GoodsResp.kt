/*
 * Response wrapper carrying a list of Goods.
 */
package com.drarevik.querylocation.data.entity

class GoodsResp : Resp() {
    var data: List<Goods>? = null
}
