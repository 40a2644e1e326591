/*
 * Room type converters that store Booleans as 1 or 0, UUIDs as their text form and Dates as epoch
 * milliseconds, keeping null dates null.
 */
package com.drarevik.querylocation.data.source.local.converter

import androidx.room.TypeConverter

import java.util.Date
import java.util.UUID

class Converters {
    @TypeConverter
    fun fromBoolean(b: Boolean): Int {
        return when (b) {
            true -> 1
            else -> 0
        }
    }

    @TypeConverter
    fun toBoolean(i: Int?): Boolean {
        // A null or any value other than 1 reads back as false.
        return i == 1
    }

    @TypeConverter
    fun fromUUID(u: UUID): String {
        return u.toString()
    }

    @TypeConverter
    fun toUUID(s: String): UUID {
        return UUID.fromString(s)
    }

    @TypeConverter
    fun fromDate(value: Date?): Long? {
        return value?.time
    }

    @TypeConverter
    fun toDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
