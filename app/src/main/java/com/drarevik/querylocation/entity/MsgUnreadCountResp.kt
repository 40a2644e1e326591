/*
 * Response type that adds a nullable integer payload to the fields of Resp.
 */
package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.Resp

class MsgUnreadCountResp : Resp() {
    var data: Int? = null
}
