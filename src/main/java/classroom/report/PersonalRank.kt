package classroom.report

data class PersonalRank(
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
) : h5.b_2(), g5.a_2 {

    /**
     * Null because a member row never has children.
     */
    override fun getChildNode(): List<h5.b_2>? = null

    /**
     * Differs from the -99 of group rows.
     */
    override fun getItemType(): Int = -100
}
