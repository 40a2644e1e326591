/*
 * Response type whose data field carries one UserInfo, or null until it is set.
 */
package com.drarevik.querylocation.data.entity

class UserInfoResp : Resp() {
    var data: UserInfo? = null
}
