/*
 * Response wrapper whose payload is a loose JSON object.
 */
package com.drarevik.querylocation.data.entity

import com.alibaba.fastjson.JSONObject

class CommonResp : Resp() {
    var data: JSONObject? = null
}
