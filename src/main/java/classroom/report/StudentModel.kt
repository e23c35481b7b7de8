/*
 * Holds a student's attention results, reward and score, and rank defaults to 0 when it is not
 * given.
 */
package classroom.report

data class StudentModel(
    val studentId: Long,
    val studentName: String?,
    val recordId: Long?,
    val avgAttention: Double?,
    val bestValue: Double?,
    val relaxSelflessRatio: Int?,
    /** 奖励 */
    var reward: Int?,
    /** 得分 */
    var score: Int?,
    /** 名次 */
    var rank: Int = 0,
)
