package com.drarevik.querylocation.data.entity

/**
 * A circular fence around a point, as the server lists it.
 */
class MyGeoFence {
    var id: Long? = null

    var name: String? = null

    var lat: Double = 0.0

    var lng: Double = 0.0

    var radius: Float = 0f
}
