/*
 * Pairs a student id with a class id.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class ChangeClassRequest(
    val studentId: Long,
    val classId: Long
)
