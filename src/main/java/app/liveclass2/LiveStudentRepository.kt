/*
 * Suspending storage contract for live-class student records: bulk save and read, deletes of one
 * student's info, data or group part or of several group parts, a data reset and a full clear.
 */
package app.liveclass2

import tech.velvivan.componentbase.data.model.LiveStudentData

interface LiveStudentRepository {

    suspend fun saveStudents(students: List<LiveStudentData>)

    suspend fun getStudents(): List<LiveStudentData>

    suspend fun deleteInfo(student: LiveStudentData)

    suspend fun deleteData(student: LiveStudentData)

    suspend fun deleteGroups(students: List<LiveStudentData>)

    suspend fun deleteGroup(student: LiveStudentData)

    suspend fun resetStudentData(students: List<LiveStudentData>)

    suspend fun clearAll()
}
