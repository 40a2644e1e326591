/*
 * Response envelope whose data is a single string, or null.
 */
package com.drarevik.querylocation.data.entity

class StringResp : Resp() {
    var data: String? = null
}
