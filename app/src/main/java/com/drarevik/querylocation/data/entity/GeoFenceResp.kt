/*
 * Response wrapper carrying a list of MyGeoFence entries.
 */
package com.drarevik.querylocation.data.entity

class GeoFenceResp : Resp() {
    var data: List<MyGeoFence>? = null
}
