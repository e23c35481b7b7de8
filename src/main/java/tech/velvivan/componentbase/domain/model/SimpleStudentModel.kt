/*
 * Holds a student's name, user name and id, plus a mutable sn.
 */
package tech.velvivan.componentbase.domain.model

import androidx.annotation.Keep

@Keep
data class SimpleStudentModel(
    val name: String?,
    val userName: String,
    val studentId: Long,
    var sn: String = ""
)
