/*
 * Immutable data holder for one course record; id defaults to 0, localCreated may be null, other
 * fields required.
 */
package tech.velvivan.jalrivia.course.data.model

data class CourseRecord(
    val id: Int = 0,
    val trainingType: Int,
    val promoteType: Int,
    val evaluationType: Int,
    val localCreated: Long?,
    val localId: String,
    val courseId: Long,
    val evaluationSerialNo: String,
    val record: String,
    val courseParams: String
)
