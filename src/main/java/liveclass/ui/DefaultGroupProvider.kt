/*
 * Supplies a new GroupStudentAdapter with group id -1, a fixed group name and an empty student
 * list.
 */
package liveclass.ui

import app.liveclass.GroupStudentAdapter
import tech.velvivan.componentbase.data.model.LiveStudentData

internal object DefaultGroupProvider : () -> GroupStudentAdapter {
    override fun invoke(): GroupStudentAdapter {
        return GroupStudentAdapter(groupId = -1L, groupName = "\u672a\u5206\u7ec4", data = ArrayList<LiveStudentData>())
    }
}
