/*
 * Declares the Room database at schema version 1 with three entity tables and one DAO accessor for
 * each. Room generates the implementation, and DataSourceManager builds it.
 */
package com.drarevik.querylocation.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.drarevik.querylocation.data.dao.LatlngPointDao
import com.drarevik.querylocation.data.dao.MsgDao
import com.drarevik.querylocation.data.dao.NotUploadedPointDao
import com.drarevik.querylocation.data.entity.LatlngPoint
import com.drarevik.querylocation.data.entity.Msg
import com.drarevik.querylocation.data.entity.NotUploadedPoint
import com.drarevik.querylocation.data.source.local.converter.Converters

@Database(
    entities = [LatlngPoint::class, NotUploadedPoint::class, Msg::class],
    version = 1,
    exportSchema = false
)
/**
 * Room uses the methods in Converters to map field types that have no built-in column type.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase(){

    abstract fun latlngPointDao(): LatlngPointDao

    abstract fun notUploadedPointDao(): NotUploadedPointDao

    abstract fun msgDao(): MsgDao
}
