/*
 * Declares the Room database with five DAO accessors and hands out one shared instance that is
 * built on first request.
 */
package com.obvomex.wordpress.base

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.dashboard.dao.AsyncDashboardDao
import app.dashboard.dao.MenuDao
import app.dashboard.dao.PageDao
import app.dashboard.dao.PostDao
import app.dashboard.dao.PostDao2

abstract class AppDatabase : RoomDatabase() {
    abstract fun settingsDao(): PostDao
    abstract fun cacheDao(): PageDao
    abstract fun userDao(): MenuDao
    abstract fun historyDao(): PostDao2
    abstract fun chatDao(): AsyncDashboardDao

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Builds from the application context, so no activity is held. Once instance is set, later
         * calls return it without rebuilding; the database file is named local-database.
         */
        fun getInstance(context: Context): AppDatabase {
            if (instance == null)
                synchronized(this) {
                    instance =
                        Room.databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java, "local-database"
                        ).build()
                }
            return instance!!
        }
    }
}
