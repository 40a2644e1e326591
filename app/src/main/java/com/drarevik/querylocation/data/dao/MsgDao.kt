/*
 * Room access to messages keyed by their target user: bulk insert that replaces clashing rows,
 * updates, deleting all of a target's messages, a newest-first listing and an unread count.
 */
package com.drarevik.querylocation.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.drarevik.querylocation.data.entity.Msg

@Dao
interface MsgDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(msgList: List<Msg>)

    @Update
    suspend fun updateAll(msgList: List<Msg>)

    @Update
    suspend fun update(msg: Msg)

    @Query("delete from msg where :userId = targetId")
    suspend fun deleteByTarget(userId: String)

    @Query("select * from msg where :userId = targetId order by time desc")
    fun getMessages(userId: String): List<Msg>

    /**
     * Rows whose hasRead is NULL are not counted, since NULL != 1 is not true in SQL.
     */
    @Query("select count(*) from msg where :userId = targetId and hasRead != 1")
    suspend fun countUnread(userId: String): Int?
}
