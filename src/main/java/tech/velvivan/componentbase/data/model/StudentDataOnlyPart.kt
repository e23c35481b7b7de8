/*
 * Holds a student id with training result fields only, with no headband readings.
 */
package tech.velvivan.componentbase.data.model

data class StudentDataOnlyPart(
    val id: Long,
    val trainingId: Long,
    val identifier: String,
    val score: Int,
    val usedTime: Int,
    val finished: Boolean
)
