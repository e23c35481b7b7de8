/*
 * Room DAO behind the student repository: it inserts whole student records, reads them back
 * through the info-part table, updates the data-only columns, and deletes rows of the info, group
 * or data part tables.
 */
package app.liveclass2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.componentbase.data.model.StudentDataOnlyPart
import tech.velvivan.componentbase.data.model.StudentDataPart
import tech.velvivan.componentbase.data.model.StudentGroupPart
import tech.velvivan.componentbase.data.model.StudentInfoPart

@Dao
interface StudentDao {

    /**
     * A row whose key already exists is replaced instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveStudents(students: List<LiveStudentData>)

    @Transaction
    @Query("SELECT * FROM ${StudentInfoPart.TABLE_NAME}")
    suspend fun getStudents(): List<LiveStudentData>

    /**
     * With a partial entity, Room writes only the columns StudentDataOnlyPart declares, finding
     * each row by primary key.
     */
    @Update(entity = StudentDataOnlyPart::class)
    suspend fun resetDataOnlyParts(students: Array<StudentDataOnlyPart>)

    @Delete(entity = StudentInfoPart::class)
    suspend fun deleteInfoParts(students: Array<StudentInfoPart>)

    @Delete(entity = StudentGroupPart::class)
    suspend fun deleteGroupParts(parts: Array<StudentGroupPart>)

    @Delete(entity = StudentDataPart::class)
    suspend fun deleteDataParts(parts: Array<StudentDataPart>)

    @Query("DELETE FROM ${StudentInfoPart.TABLE_NAME}")
    suspend fun clearAll()
}
