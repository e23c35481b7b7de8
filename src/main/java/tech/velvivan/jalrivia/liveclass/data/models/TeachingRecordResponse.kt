/*
 * A class's teaching record under one plan, with one summary row per student covering relax and
 * selfless attention and rates.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class TeachingRecordResponse(
    val classId: Long,
    val planId: Long,
    val planName: String,
    val studentSummaryDTO: List<StudentRecordResponse>
) {
    /**
     * Every field but studentId is nullable, so a row may lack some metrics.
     */
    data class StudentRecordResponse(
        val studentId: Long,
        val studentName: String?,
        val relaxAttention: Double?,
        val relaxRate: Double?,
        val selflessAttention: Double?,
        val selflessRate: Double?,
        val award: Int?
    )
}
