/*
 * Response envelope whose data is a list of LocationTarget records, or null.
 */
package com.drarevik.querylocation.data.entity

class LocationTargetResp: Resp() {
    var data: List<LocationTarget>? = null
}
