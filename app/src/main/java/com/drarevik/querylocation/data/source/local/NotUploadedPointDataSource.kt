/*
 * Runs inserts and deletes of NotUploadedPoint rows as suspend calls on ioDispatcher, which is
 * Dispatchers.IO unless another is passed in. Both reads stay plain blocking calls on the caller's
 * thread.
 */
package com.drarevik.querylocation.data.source.local

import com.drarevik.querylocation.data.dao.NotUploadedPointDao
import com.drarevik.querylocation.data.entity.NotUploadedPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotUploadedPointDataSource(
    private val dao: NotUploadedPointDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Blocking call; limit and userId are passed unchanged to dao.getEarliest.
     */
    fun getPendingPoints(userId: String, limit: Int): List<NotUploadedPoint> = dao.getEarliest(userId, limit)

    /**
     * Blocking call; a null from the DAO is returned as is.
     */
    fun getLatestPoint(userId: String): NotUploadedPoint? = dao.getLatestPoint(userId)

    suspend fun insert(point: NotUploadedPoint): Unit = withContext(ioDispatcher) {
        dao.insert(point)
    }

    suspend fun delete(list: List<NotUploadedPoint>): Unit = withContext(ioDispatcher) {
        dao.deleteAll(list)
    }
}
