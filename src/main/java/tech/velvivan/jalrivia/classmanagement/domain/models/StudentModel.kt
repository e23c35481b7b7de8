/*
 * Holds one student's ids, names and email; checked is the only mutable field and defaults to
 * false.
 */
package tech.velvivan.jalrivia.classmanagement.domain.models

import androidx.annotation.Keep

@Keep
data class StudentModel(
    val id: Long,
    val name: String?,
    val userName: String,
    val email: String?,
    var checked: Boolean = false,
    val sn: String?,
    val studentId: Long,
)
