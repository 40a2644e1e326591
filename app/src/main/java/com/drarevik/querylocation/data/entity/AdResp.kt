/*
 * Response wrapper whose payload is the ad configuration given to MyApplication.
 */
package com.drarevik.querylocation.data.entity

import com.drarevik.route.AdData

class AdResp : Resp() {
    var data: AdData? = null
}
