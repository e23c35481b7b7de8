package tech.velvivan.componentbase.data.model

/**
 * One group of a live class with its students. The colours are assigned after grouping, by the
 * group's position in the list.
 */
data class GroupData(
    val groupId: Long,
    val groupName: String,
    var color: Int = 0,
    var lightColor: Int = 0,
    val members: List<LiveStudentData> = emptyList()
) {
    /**
     * The group's current focus: the average of the members that report one, 0 when none does.
     */
    fun toGroupFocus(): GroupFocus {
        val values = members.mapNotNull { it.focus }
        val focus = if (values.isEmpty()) 0f else values.average().toFloat()
        return GroupFocus(groupId, groupName, color, lightColor, focus)
    }
}
