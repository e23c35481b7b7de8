/*
 * Opens the group edit dialog when a group is chosen, unless a live class is running, in which
 * case only a warning toast appears. The dialog receives the group's name, a combined member list,
 * a ChangeGroupAction to run on save, and a LoadGroupMembersAction, whose invoke removes the group
 * through RemoveGroupAction.
 */
package app.classmanagement.observers

import app.globals.Utils
import app.model.GroupModel
import app.service.ServiceLocator
import app.ui.showToast
import classmanagement.dialog.EditGroupDialogFragment
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment
import tech.velvivan.jalrivia.teacher.R

class GroupSelectAction(private val fragment: StudentListFragment) : (GroupModel) -> Unit {
    override fun invoke(group: GroupModel) {
        if (!ServiceLocator.liveClassService.isInLiveClass()) {
            // Members of the group come first and are checked, the rest of the class follows unchanged
            val dialog = EditGroupDialogFragment(
                group.groupName,
                group.children.map { it.copy(checked = true) }
                    .toMutableList().apply {
                        // Each class member from getGroupMembers is passed through copy() and
                        // appended after the group's own checked members.
                        addAll(fragment.viewModel.getGroupMembers().map { it.copy() })
                    },
                ChangeGroupAction(group, fragment),
                LoadGroupMembersAction(fragment, group)
            )
            // The dialog class's simple name is the fragment tag, and the child fragment manager
            // ties the dialog to this fragment.
            dialog.show(fragment.childFragmentManager, EditGroupDialogFragment::class.java.simpleName)
        } else {
            Utils.app.applicationContext.showToast(R.string.base_warning_forbid_change_class)
        }
    }
}
