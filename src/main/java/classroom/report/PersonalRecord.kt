package classroom.report

data class PersonalRecord(
    val studentId: Long,
    val studentName: String?,
    val relax: Double?,
    val relaxRatio: Int?,
    val focus: Double?,
    val focusRatio: Int?,
    val reward: Int?
) : h5.b_2(), g5.a_2 {

    /**
     * Null because a record row never has children.
     */
    override fun getChildNode(): List<h5.b_2>? = null

    /**
     * Differs from the group rows' -99.
     */
    override fun getItemType(): Int = -100
}
