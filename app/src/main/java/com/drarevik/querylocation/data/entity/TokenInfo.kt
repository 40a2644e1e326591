/*
 * Token string and its expiration value, both empty or zero by default.
 */
package com.drarevik.querylocation.data.entity

class TokenInfo {
    var token: String = ""
    var expiration: Long = 0
}
