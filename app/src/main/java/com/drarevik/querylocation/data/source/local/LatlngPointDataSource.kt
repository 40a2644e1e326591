/*
 * Fetches and stores a user's location points through LatlngPointDao, with each call wrapped in
 * withContext on the injected dispatcher; reads cover the latest point, an explicit time range, or
 * the current day.
 */
package com.drarevik.querylocation.data.source.local

import com.drarevik.common.util.DateUtils
import com.drarevik.querylocation.data.dao.LatlngPointDao
import com.drarevik.querylocation.data.entity.LatlngPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every DAO call runs on ioDispatcher, so callers may use these from the main thread; tests can
 * pass another dispatcher.
 */
class LatlngPointDataSource(
    private val dao: LatlngPointDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun findLatestLatlngPoint(userId: String): LatlngPoint? {
        return withContext(ioDispatcher) {
            dao.getLatestPoint(userId)
        }
    }

    suspend fun findList(userId: String, startTime: Long, endTime: Long): List<LatlngPoint>? {
        return withContext(ioDispatcher) {
            dao.getPointsBetween(userId, startTime, endTime)
        }
    }

    suspend fun findTodayList(userId: String): List<LatlngPoint>? {
        return withContext(ioDispatcher) {
            val dayStart = DateUtils.getStartOfDay(System.currentTimeMillis())
            // last second of today
            val dayEnd = dayStart + 86400000 - 1000
            dao.getPointsBetween(userId, dayStart, dayEnd)
        }
    }

    /**
     * The whole list is passed to the DAO in one call.
     */
    suspend fun insert(list: List<LatlngPoint>) {
        withContext(ioDispatcher) {
            dao.insert(list)
        }
    }
}
