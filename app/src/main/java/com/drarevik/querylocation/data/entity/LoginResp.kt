/*
 * Response envelope whose data carries the login payload, LoginRespData.
 */
package com.drarevik.querylocation.data.entity

class LoginResp : Resp() {
    var data: LoginRespData? = null
}
