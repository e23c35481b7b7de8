package app.classmanagement.observers

import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

/** A member row's reset button: asks to confirm, then resets that student's password. */
class GroupRemoveAction(private val fragment: StudentListFragment) : (GroupMember) -> Unit {
    override fun invoke(student: GroupMember) {
        fragment.resetPassword(student)
    }
}
