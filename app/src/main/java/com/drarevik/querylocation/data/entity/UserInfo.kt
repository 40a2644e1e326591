/*
 * Holds one user's profile as mutable fields. Identifiers and names are nullable, while status and
 * the two time fields default to zero.
 */
package com.drarevik.querylocation.data.entity

class UserInfo {
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var status = 0
    var roleId: String? = null
    var roleName: String? = null
    var invitationCode: String? = null
    var vipExpires: Long? = null
    var createTime: Long = 0
    var loginTime: Long = 0
    var appId: String? = null
}
