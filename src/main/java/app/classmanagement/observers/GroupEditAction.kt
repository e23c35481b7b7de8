package app.classmanagement.observers

import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

/** A member row's clearance button: opens the clearance configuration for that student. */
class GroupEditAction(private val fragment: StudentListFragment) : (GroupMember) -> Unit {
    override fun invoke(student: GroupMember) {
        fragment.configClearance(student)
    }
}
