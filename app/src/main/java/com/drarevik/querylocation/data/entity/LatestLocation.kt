package com.drarevik.querylocation.data.entity

/**
 * The last known location of a user, as the server reports it.
 */
class LatestLocation {
    var lat: Double = 0.0

    var lng: Double = 0.0

    var time: Long = 0

    var address: String? = null

    var accuracy: Float = 0f

    var speed: Float = 0f
}
