/*
 * Response envelope whose data is a MyPage of Msg items.
 */
package com.drarevik.querylocation.data.entity

class MsgResp: Resp() {
    var data: MyPage<Msg>? = null
}
