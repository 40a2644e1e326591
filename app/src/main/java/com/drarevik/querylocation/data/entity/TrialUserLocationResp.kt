/*
 * Response envelope whose data is one TrialUserLocation, or null.
 */
package com.drarevik.querylocation.data.entity

class TrialUserLocationResp: Resp() {
    var data: TrialUserLocation? = null
}
