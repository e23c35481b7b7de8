/*
 * Implements the student repository by forwarding each call to the live-class database's student
 * DAO. It wraps single records into one-element arrays and maps lists of students to the part each
 * delete or reset needs.
 */
package app.liveclass2

import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.componentbase.data.model.StudentDataOnlyPart
import tech.velvivan.jalrivia.liveclass.data.services.local.LiveClassDatabase

class LiveStudentRepositoryImpl(val database: LiveClassDatabase) : LiveStudentRepository {

    override suspend fun saveStudents(students: List<LiveStudentData>) {
        database.liveClassDao.saveStudents(students)
    }

    override suspend fun getStudents(): List<LiveStudentData> =
        database.liveClassDao.getStudents()

    override suspend fun deleteInfo(student: LiveStudentData) {
        database.liveClassDao.deleteInfoParts(arrayOf(student.infoPart))
    }

    override suspend fun deleteData(student: LiveStudentData) {
        database.liveClassDao.deleteDataParts(arrayOf(student.dataPart))
    }

    override suspend fun deleteGroups(students: List<LiveStudentData>) {
        // All group parts go in one DAO call; an empty list passes an empty array.
        database.liveClassDao.deleteGroupParts(students.map { it.groupPart }.toTypedArray())
    }

    override suspend fun deleteGroup(student: LiveStudentData) {
        database.liveClassDao.deleteGroupParts(arrayOf(student.groupPart))
    }

    // Overwrites each student's data row with zeroed values, keyed by the student id.
    override suspend fun resetStudentData(students: List<LiveStudentData>) {
        // Room updates only the columns of StudentDataOnlyPart, matching rows by its primary key;
        // a student without a matching row is left unchanged.
        database.liveClassDao.resetDataOnlyParts(students.map {
            StudentDataOnlyPart(it.id, 0L, "", 0, 0, false)
        }.toTypedArray())
    }

    /**
     * Runs the DAO's single DELETE on the info-part table.
     */
    override suspend fun clearAll() {
        database.liveClassDao.clearAll()
    }
}

/** The DAO under the property name the calls above use. */
private val LiveClassDatabase.liveClassDao: StudentDao get() = liveClassDao()
