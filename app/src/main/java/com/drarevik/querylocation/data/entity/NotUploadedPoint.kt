/*
 * Room entity for one stored location sample: owning userId, time, coordinates, accuracy and
 * speed, in table NotUploadedPoint.
 */
package com.drarevik.querylocation.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity(tableName = "NotUploadedPoint")
class NotUploadedPoint {

    /**
     * Room assigns the key on insert while the value is 0, and fastjson leaves _id out of
     * serialized JSON.
     */
    @JSONField(serialize = false)
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0

    var userId: String = ""

    var time: Long = 0

    var lat: Double = 0.0

    var lng: Double = 0.0

    var accuracy: Float = 0f

    var speed: Float = 0f
}
