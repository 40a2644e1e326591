package com.drarevik.querylocation.entity

/**
 * The answer of PayTask.payV2, read from its map. A missing key leaves the field null.
 */
class AliPayResult(rawResult: Map<String, String?>?) {
    var resultStatus: String? = null

    var result: String? = null

    var memo: String? = null

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
            memo = it["memo"]
        }
    }
}
