/*
 * Carries a new class's name and the id of its grade.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class AddClassRequest(
    val name: String,
    val gradeId: Long
)
