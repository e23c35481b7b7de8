/*
 * Room database class exposing the StudentDao and a volatile shared instance slot that starts
 * empty.
 */
package tech.velvivan.jalrivia.liveclass.data.services.local

import androidx.room.RoomDatabase
import app.liveclass2.StudentDao

abstract class LiveClassDatabase : RoomDatabase() {
    abstract fun liveClassDao(): StudentDao
    companion object {
        /**
         * Volatile makes a write to the shared instance visible to other threads at once.
         */
        @Volatile
        var instance: LiveClassDatabase? = null
    }
}
