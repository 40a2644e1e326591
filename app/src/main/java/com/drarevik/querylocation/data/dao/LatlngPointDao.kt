/*
 * Room access to one user's stored location points: the newest point, the points in a time window
 * oldest first, and a bulk insert that replaces rows with a clashing key.
 */
package com.drarevik.querylocation.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.drarevik.querylocation.data.entity.LatlngPoint

/**
 * The window includes startTime and excludes endTime, so the range 100 to 200 returns points at
 * 100 and 150 but not at 200.
 */
@Dao
interface LatlngPointDao {

    /**
     * 查询最新的记录
     */
    @Query("select * from LatlngPoint where :userId = userId order by time desc limit 1")
    suspend fun getLatestPoint(userId: String): LatlngPoint?

    /**
     * 根据起始和终止时间查询位置记录
     */
    @Query("select * from LatlngPoint where :userId = userId and :startTime <= time and :endTime > time order by time asc")
    suspend fun getPointsBetween(
        userId: String,
        startTime: Long,
        endTime: Long
    ): List<LatlngPoint>

    /**
     * 批量插入数据
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: List<LatlngPoint>)
}
