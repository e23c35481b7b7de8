/*
 * Holds a count and a class id; email and name stay null unless given.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class AddStudentsRequest(
    val num: Int,
    val classId: Long,
    val email: String? = null,
    val name: String? = null
)
