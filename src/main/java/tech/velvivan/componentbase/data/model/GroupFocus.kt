package tech.velvivan.componentbase.data.model

/**
 * A group's focus value at one moment, with the group's display colours.
 */
data class GroupFocus(
    val groupId: Long,
    val groupName: String,
    val color: Int,
    val lightColor: Int,
    val focus: Float
)
