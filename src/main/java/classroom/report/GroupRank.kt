package classroom.report

/**
 * 小组排行
 */
data class GroupRank(
    val groupId: Long,
    val groupName: String,
    /** 平均集中注意力得分 */
    val avgAttention: Int,
    /** 平均连续集中注意力最大值 */
    val bestValue: Int,
    /** 平均放松率 */
    val relaxSelflessRatio: Int,
    /** 奖励 */
    var reward: Int,
    /** 得分 */
    var score: Int,
    /** 名次 */
    var rank: Int,
    val members: List<PersonalRank>,
) : h5.a_2(), g5.a_2 {

    /**
     * toMutableList copies members on each call, so edits to the result never reach members.
     */
    override fun getChildNode(): List<h5.b_2> = members.toMutableList()

    /**
     * Member rows return -100 instead.
     */
    override fun getItemType(): Int = -99 // 第一层

}
