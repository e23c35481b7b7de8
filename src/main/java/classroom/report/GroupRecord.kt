package classroom.report

/**
 * 小组记录
 */
data class GroupRecord(
    val groupId: Long,
    val groupName: String,
    /** 平均放松时长 */
    val groupRelax: Int,
    /** 平均放松率 */
    val groupRelaxRatio: Int,
    /** 平均专注时长 */
    val groupFocus: Int,
    /** 平均专注率 */
    val groupFocusRatio: Int,
    /** 平均奖励 */
    val groupReward: Int,
    val members: List<PersonalRecord>
) : h5.a_2(), g5.a_2 {

    /**
     * A fresh copy each call; changing it leaves members untouched.
     */
    override fun getChildNode(): List<h5.b_2> = members.toMutableList()

    /**
     * Member rows return -100 instead.
     */
    override fun getItemType(): Int = -99 // 第一层

}
