/*
 * Login payload that pairs the user's UserInfo with the issued TokenInfo.
 */
package com.drarevik.querylocation.data.entity

class LoginRespData {
    var userInfo: UserInfo? = null
    var tokenInfo: TokenInfo? = null
}
