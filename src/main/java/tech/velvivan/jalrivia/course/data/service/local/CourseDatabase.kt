/*
 * Declares the Room database for course records: it exposes the course-record DAO, a migration
 * from version 1 to 2 that rebuilds the course_record table, and a companion holding that
 * migration and a shared instance slot.
 */
package tech.velvivan.jalrivia.course.data.service.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.course.dao.CourseRecordApi

abstract class CourseDatabase : RoomDatabase() {

  abstract fun courseRecordDao(): CourseRecordApi

  /** Drops `course_record` and recreates it with the version 2 schema; old records are lost. */
  class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL("DROP TABLE course_record")
      database.execSQL(
        "CREATE TABLE IF NOT EXISTS `course_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
          "NOT NULL, `training_type` INTEGER NOT NULL, `promote_type` INTEGER NOT NULL, " +
          "`evaluation_type` INTEGER NOT NULL, `local_created` INTEGER, `local_id` TEXT NOT " +
          "NULL, `courseId` INTEGER NOT NULL, `evaluationSerialNo` TEXT NOT NULL," +
          " `record` TEXT NOT NULL," +
          " `answers` TEXT NOT NULL, `courseParams` TEXT NOT NULL)"
      )
      // Unique index on local_id, so inserting a second row with the same local_id conflicts.
      database.execSQL(
        "CREATE UNIQUE INDEX IF NOT EXISTS " +
          "`index_course_record_local_id` ON `course_record`" +
          " (`local_id`)"
      )
    }
  }

  companion object {
    @JvmField
    val MIGRATION_1_2: Migration = Migration1To2()

    /**
     * Volatile makes a write to instance visible to other threads; nothing here assigns it.
     */
    @Volatile
    var instance: CourseDatabase? = null

  }
}
