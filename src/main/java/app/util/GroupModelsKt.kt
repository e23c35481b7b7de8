package app.util

import app.model.GroupModel
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

/**
 * Groups the class's students by group, real groups sorted by id, followed by one virtual group
 * (id -1, "未分组") holding the students without a group. Each group's name comes from its first
 * member.
 */
fun toGroupModels(students: List<GroupMember>): List<GroupModel> {
    val (grouped, ungrouped) = students.partition { it.hasGroup }
    val groups = grouped.groupBy { it.groupId }
        .map { (groupId, members) -> GroupModel(groupId, members.first().groupName, members.size, members) }
        .sortedBy { it.groupId }
    return if (ungrouped.isEmpty()) groups else groups + GroupModel(-1, "未分组", ungrouped.size, ungrouped)
}
