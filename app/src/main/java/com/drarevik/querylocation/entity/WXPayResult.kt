/*
 * Data class that holds only an integer result code.
 */
package com.drarevik.querylocation.entity

data class WXPayResult(val code: Int)
