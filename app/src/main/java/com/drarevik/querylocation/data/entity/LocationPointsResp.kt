/*
 * Response envelope that adds a data field holding a MyPage of LatlngPoint items.
 */
package com.drarevik.querylocation.data.entity

class LocationPointsResp : Resp() {
    var data: MyPage<LatlngPoint>? = null
}
