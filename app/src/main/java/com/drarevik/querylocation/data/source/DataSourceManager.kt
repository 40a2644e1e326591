/*
 * Lazily builds one Room database file, mlocation.db, and hands out one cached data source per
 * DAO, so callers across the app share the same instances. Each public getter is synchronized on
 * this object. On its first call a getter creates its data source from the shared database, and on
 * later calls it returns the cached one. Whichever getter runs first triggers the database build,
 * which uses the application context so that no shorter-lived context is kept.
 */
package com.drarevik.querylocation.data.source

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drarevik.querylocation.data.source.local.AppDatabase
import com.drarevik.querylocation.data.source.local.LatlngPointDataSource
import com.drarevik.querylocation.data.source.local.MsgDataSource
import com.drarevik.querylocation.data.source.local.NotUploadedPointDataSource

object DataSourceManager {

    /**
     * Set once by createDatabase and read only through getDatabase.
     */
    private var appDatabase: AppDatabase? = null
    private var latlngPointDataSource: LatlngPointDataSource? = null
    private var notUploadedPointDataSource: NotUploadedPointDataSource? = null
    private var msgDataSource: MsgDataSource? = null

    private val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    private val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    private fun createDatabase(context: Context): AppDatabase {
        val database: AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "mlocation.db")
                .addMigrations(migration1To2)
                .build()
        appDatabase = database
        return database
    }

    /**
     * This method is not synchronized itself, but every caller holds this object's lock, so at
     * most one database is built.
     */
    private fun getDatabase(context: Context): AppDatabase {
        return appDatabase ?: createDatabase(context)
    }

    @Synchronized
    fun getLatlngPointDataSource(context: Context): LatlngPointDataSource {
        if (latlngPointDataSource == null) {
            latlngPointDataSource =
                LatlngPointDataSource(getDatabase(context).latlngPointDao())
        }
        // Non-null here because it was assigned above while the lock was held.
        return latlngPointDataSource!!
    }

    @Synchronized
    fun getMsgDataSource(context: Context): MsgDataSource {
        if (msgDataSource == null) {
            msgDataSource =
                MsgDataSource(getDatabase(context).msgDao())
        }
        return msgDataSource!!
    }

    @Synchronized
    fun getNotUploadedPointDataSource(
        context: Context
    ): NotUploadedPointDataSource {
        if (notUploadedPointDataSource == null) {
            notUploadedPointDataSource = NotUploadedPointDataSource(getDatabase(context).notUploadedPointDao())
        }
        return notUploadedPointDataSource!!
    }
}
