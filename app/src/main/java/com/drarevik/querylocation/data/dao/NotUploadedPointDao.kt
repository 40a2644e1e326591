/*
 * Room queue of location points not yet uploaded for each user: points are inserted one at a time,
 * read back oldest first in batches of at most limit rows, and deleted as a list.
 */
package com.drarevik.querylocation.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.drarevik.querylocation.data.entity.NotUploadedPoint

@Dao
interface NotUploadedPointDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(point: NotUploadedPoint)

    /**
     * Room matches deleted rows by primary key, so the passed entities must carry their keys.
     */
    @Delete
    @Transaction
    suspend fun deleteAll(list: List<NotUploadedPoint>)

    /**
     * 获取最早的未上传位置点
     */
    @Query("select * from notuploadedpoint where userId = :userId order by time asc limit :limit")
    fun getEarliest(userId: String, limit: Int): List<NotUploadedPoint>

    /**
     * 获取最新的未上传位置点
     */
    @Query("select * from notuploadedpoint where userId = :userId order by time desc limit 1")
    fun getLatestPoint(userId: String): NotUploadedPoint?
}
