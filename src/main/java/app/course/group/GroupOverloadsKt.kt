package app.course.group

import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.LiveStudentData

/** Call forms of the GroupUtils extensions taking the list as an argument. */
fun groupStudents(students: List<LiveStudentData>): List<GroupData> = students.groupStudents()

fun hasGroups(groups: List<GroupData>): Boolean = groups.hasGroups()
