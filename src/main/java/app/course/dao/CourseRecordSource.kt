/*
 * Contract the repository fulfils: suspend insert, delete-by-id and clear for course records.
 */
package app.course.dao

import tech.velvivan.jalrivia.course.data.model.CourseRecord

interface CourseRecordSource {
    suspend fun insertRecord(record: CourseRecord)

    suspend fun deleteRecord(id: String)

    suspend fun clearRecords()
}
