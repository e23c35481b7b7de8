/*
 * Links teacher, class and student ids to a category and type; studentName, typeName and
 * operatorLicense are nullable.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class ClearanceRecordInfo(
    val teacherId: Long, val classId: Long,
    val studentId: Long, val studentName: String?,
    val category: Int,val categoryName: String,
    val time: Long, val type: Int,
    val typeName: String?,
    val operatorLicense: Double?
)
