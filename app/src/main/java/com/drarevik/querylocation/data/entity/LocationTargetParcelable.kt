/*
 * Parcelable twin of LocationTarget, so a target can go into an Android Intent or Bundle.
 * toLocationTarget turns it back into the plain class. writeToParcel and the Parcel constructor
 * must handle the eleven fields in the same order. The CREATOR companion is how Android rebuilds
 * instances from a Parcel.
 */
package com.drarevik.querylocation.data.entity

import android.os.Parcel
import android.os.Parcelable

class LocationTargetParcelable() :
    Parcelable {
    var id: Long? = null

    var nickname: String? = null

    var lat: Double? = null

    var lng: Double? = null

    var address: String? = null

    var link: String? = null

    var time: Long? = null

    var userId: String? = null

    var title: String? = null

    var digest: String? = null

    var imgUrl: String? = null

    /**
     * Reads fields in exactly the order writeToParcel wrote them. If one field moves or is
     * inserted in only one of the two methods, every later value is read from the wrong slot.
     * Numbers use readValue with an as? cast, so a written null comes back as null and not 0.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        nickname = parcel.readString()
        lat = parcel.readValue(Double::class.java.classLoader) as? Double
        lng = parcel.readValue(Double::class.java.classLoader) as? Double
        address = parcel.readString()
        link = parcel.readString()
        time = parcel.readValue(Long::class.java.classLoader) as? Long
        userId = parcel.readString()
        title = parcel.readString()
        digest = parcel.readString()
        imgUrl = parcel.readString()
    }

    fun toLocationTarget(): LocationTarget {
        val target = LocationTarget()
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

    /**
     * Nullable Long and Double fields go through writeValue, which records a type tag and so can
     * store null. Strings use writeString, which also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(nickname)
        parcel.writeValue(lat)
        parcel.writeValue(lng)
        parcel.writeString(address)
        parcel.writeString(link)
        parcel.writeValue(time)
        parcel.writeString(userId)
        parcel.writeString(title)
        parcel.writeString(digest)
        parcel.writeString(imgUrl)
    }

    /**
     * Returns 0 because the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and a companion object named CREATOR provides
     * it.
     */
    companion object CREATOR :
        Parcelable.Creator<LocationTargetParcelable> {
        override fun createFromParcel(parcel: Parcel): LocationTargetParcelable {
            return LocationTargetParcelable(parcel)
        }

        override fun newArray(size: Int): Array<LocationTargetParcelable?> {
            return arrayOfNulls(size)
        }
    }

}
