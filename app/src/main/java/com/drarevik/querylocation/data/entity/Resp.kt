/*
 * Base envelope for every response: code and msg, with helpers that test code against 200, 302 and
 * 304.
 */
package com.drarevik.querylocation.data.entity

open class Resp {
    var code: Int = 0
    var msg: String = ""

    fun isSuccessful(): Boolean {
        return code == 200
    }

    fun isTokenExpired(): Boolean {
        return code == 302
    }

    fun isTokenInvalid(): Boolean {
        return code == 304
    }
}
