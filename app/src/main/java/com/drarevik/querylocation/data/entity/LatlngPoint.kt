/*
 * Stores recorded location points as a Room table keyed by id. It can also convert a point to a
 * map LatLng.
 */
package com.drarevik.querylocation.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.amap.api.maps.model.LatLng

@Entity(tableName = "LatlngPoint")
open class LatlngPoint {
    @PrimaryKey
    var id: Long = 0
    var lat = 0.0
    var lng = 0.0
    var time: Long = 0
    var userId: String = ""
    var accuracy = 0f
    var speed = 0f

    /**
     * Equality checks only time. Two points with the same time are equal even if their ids or
     * coordinates differ, so sets and maps keep just one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatlngPoint) return false
        return time == other.time
    }

    /**
     * Hashes time alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return time.hashCode()
    }

    fun toLatLng(): LatLng {
        return LatLng(lat, lng)
    }
}
