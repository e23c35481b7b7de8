/*
 * Suspend operations to insert a course record, delete one by id, or clear all.
 */
package app.course.dao

import tech.velvivan.jalrivia.course.data.model.CourseRecord

interface CourseRecordApi {
    suspend fun insertRecord(record: CourseRecord)

    suspend fun deleteRecord(id: String)

    suspend fun clearRecords()
}
