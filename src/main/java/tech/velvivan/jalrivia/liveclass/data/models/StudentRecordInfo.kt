/*
 * Holds one student's live-class record as a data class; only studentId is non-null, and every
 * score and the award may be null.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class StudentRecordInfo(
    val studentId: Long,
    val studentName: String?,
    // 放松专注力
    val relaxAttention: Double?,
    // 放松参与度
    val relaxRate: Double?,
    // 忘我专注力
    val selflessAttention: Double?,
    // 忘我参与度
    val selflessRate: Double?,
    // 奖励状态
    val award: Int?
)
