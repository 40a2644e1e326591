/*
 * Trial user's id, nickname and username with their LatestLocation.
 */
package com.drarevik.querylocation.data.entity

 class TrialUserLocation {
    var userId: String? = null

    var nickname: String? = null

    var username: String? = null

    var location: LatestLocation? = null
}
