/*
 * Callback for saving an edited group: it compares the dialog's result with the stored group and,
 * only if something differs, launches UpdateGroupAction with the new name, the group's id and the
 * checked ids.
 */
package app.classmanagement.observers

import app.classmanagement.viewmodel.UpdateGroupAction
import androidx.lifecycle.viewModelScope
import app.model.GroupModel
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class ChangeGroupAction(
    private val group: GroupModel,
    private val fragment: StudentListFragment
) :
    (String, List<Long>) -> Unit {
    override fun invoke(groupName: String, checkIds: List<Long>) {
        // Nothing to update when neither the name nor the members changed
        if (groupName == group.groupName
            && group.children.map { it.studentId }.toList() == checkIds
        ) return;

        // The id check is order-sensitive list equality, so stored members [1, 2] against checkIds
        // [2, 1] count as a change and still trigger an update.
        fragment.viewModel.viewModelScope.launch {
            UpdateGroupAction(fragment.viewModel,
                groupName,
                group.groupId,
                checkIds,
            )()
        }
    }
}
