/*
 * Implements CourseRecordSource by passing each suspend call unchanged to the DAO that the course
 * database returns, so it adds no logic of its own.
 */
package app.course.dao

import tech.velvivan.jalrivia.course.data.model.CourseRecord
import tech.velvivan.jalrivia.course.data.service.local.CourseDatabase

class CourseRecordRepository(private val courseDatabase: CourseDatabase) : CourseRecordSource {

    override suspend fun insertRecord(record: CourseRecord) {
        courseDatabase.courseRecordDao().insertRecord(record)
    }

    override suspend fun deleteRecord(id: String) {
        courseDatabase.courseRecordDao().deleteRecord(id)
    }

    override suspend fun clearRecords() {
        courseDatabase.courseRecordDao().clearRecords()
    }
}
