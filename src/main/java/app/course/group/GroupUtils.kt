/*
 * Splits live students into display groups and gives each group a color pair. groupStudents puts
 * students that have a group first, bucketed by groupId and sorted by ascending id. It then adds
 * one catch-all group with id -1 for the rest, and cycles the colors by index through the two
 * six-entry palettes. hasGroups tells whether such a list holds real groups.
 */
package app.course.group

import android.graphics.Color
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData

val colors = arrayOf(
    Color.parseColor("#814FE4"), Color.parseColor("#FF5932"),
    Color.parseColor("#DA4ACE"), Color.parseColor("#FF9D03"),
    Color.parseColor("#68D459"), Color.parseColor("#00C8EC")
)

val lightColors = arrayOf(
    Color.parseColor("#EEE6FF"), Color.parseColor("#FFE9E4"),
    Color.parseColor("#FFE8FD"), Color.parseColor("#FFE9E4"),
    Color.parseColor("#E8FFE5"), Color.parseColor("#DEFAFF")
)

fun List<GroupData>.hasGroups(): Boolean {
    // An empty list gives false. A single entry counts only when its groupId is non-negative, so a
    // list holding just the -1 catch-all gives false.
    return this.count() > 1 || (this.count() == 1 && this.first().groupId >= 0L)
}

fun List<LiveStudentData>.groupStudents(): List<GroupData> {
    val groupData = mutableListOf<GroupData>()

    fun List<LiveStudentData>.groupByGroupId(): List<GroupData> {
        return this.groupBy { it.groupId }.map {
            // The group name comes from the bucket's first student.
            GroupData(it.key, it.value.first().groupName, 0, 0, it.value)
        }.sortedBy { it.groupId }
    }

    this.groupBy { it.hasGroup }.apply {
        this[true]?.let {
            if (it.isNotEmpty()) {
                val grouped = it.groupByGroupId()
                groupData.addAll(grouped)
            }
        }
        this[false]?.let {
            if (it.isNotEmpty()) {
                groupData.add(GroupData(-1, "未分组", 0, 0, it))
            }
        }
    }

    groupData.forEachIndexed { index, it ->
        it.color = colors[index % colors.size]
        // The index wraps per palette, so the seventh group (index 6) reuses the first color pair.
        it.lightColor = lightColors[index % lightColors.size]
    }
    return groupData
}
