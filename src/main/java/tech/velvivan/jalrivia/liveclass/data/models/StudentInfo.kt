/*
 * Holds one student's record summary; every field except studentId is nullable and may be absent.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class StudentInfo(
    val studentId: Long,
    val studentName: String?,
    val recordId: Long?,
    val avgAttention: Double?,
    val bestValue: Double?,
    val relaxSelflessRate: Double?,
    val award: Int?,
    val score: Int?
)
