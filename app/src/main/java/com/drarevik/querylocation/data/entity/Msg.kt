package com.drarevik.querylocation.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A message of table msg, kept per receiver (targetId). The fields are plain JVM fields because
 * the generated item binding reads them directly.
 */
@Entity(tableName = "msg")
class Msg {
    @PrimaryKey
    @JvmField
    var id: Long = 0

    /**
     * User id of the receiver.
     */
    @JvmField
    var targetId: String = ""

    @JvmField
    var type: Int = 0

    @JvmField
    var title: String? = null

    @JvmField
    var content: String? = null

    @JvmField
    var time: Long = 0

    @JvmField
    var hasRead: Boolean = false

    /**
     * 0 not handled, 1 accepted, 2 rejected.
     */
    @JvmField
    var handled: Int = 0
}
