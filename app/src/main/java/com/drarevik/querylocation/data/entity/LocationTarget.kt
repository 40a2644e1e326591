/*
 * Nullable holder for one location target: id, nickname, userId, coordinates, address, link, time,
 * title, digest and image URL. It has the same eleven fields as LocationTargetParcelable, so the
 * two convert into each other.
 */
package com.drarevik.querylocation.data.entity

class LocationTarget {
    var id: Long? = null

    var nickname: String? = null

    var userId: String? = null

    var lat: Double? = null

    var lng: Double? = null

    var link: String? = null

    var address: String? = null

    var time: Long? = null

    var title: String? = null

    var digest: String? = null

    var imgUrl: String? = null

    /**
     * Copies each of the eleven fields by name into a new LocationTargetParcelable, so null values
     * stay null.
     */
    fun toParcelable(): LocationTargetParcelable {
        val target = LocationTargetParcelable()
        target.id = this.id
        target.nickname = this.nickname
        target.lat = this.lat
        target.lng = this.lng
        target.address = this.address
        target.link = this.link
        target.time = this.time
        target.userId = this.userId
        target.title = this.title
        target.digest = this.digest
        target.imgUrl = this.imgUrl
        return target
    }
}
