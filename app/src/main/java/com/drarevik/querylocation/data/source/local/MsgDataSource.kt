/*
 * Wraps MsgDao so that each suspend call runs its DAO work on ioDispatcher. That dispatcher is
 * Dispatchers.IO unless another is passed in, for example in tests.
 */
package com.drarevik.querylocation.data.source.local

import com.drarevik.querylocation.data.dao.MsgDao
import com.drarevik.querylocation.data.entity.Msg
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MsgDataSource(
    private val dao: MsgDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Not suspend, so the query runs on the caller's own thread with no dispatcher switch.
     */
    fun getMessages(userId: String): List<Msg> = dao.getMessages(userId)

    suspend fun unreadCount(userId: String): Int = withContext(ioDispatcher) {
        // A null count from the DAO is returned as 0, so callers always get an Int.
        dao.countUnread(userId) ?: 0
    }

    suspend fun deleteAll(userId: String): Unit = withContext(ioDispatcher) {
        dao.deleteByTarget(userId)
    }

    suspend fun update(msg: Msg): Unit = withContext(ioDispatcher) {
        dao.update(msg)
    }

    suspend fun insert(list: List<Msg>): Unit = withContext(ioDispatcher) {
        dao.insertAll(list)
    }

    suspend fun update(list: List<Msg>): Unit = withContext(ioDispatcher){
        dao.updateAll(list)
    }
}
