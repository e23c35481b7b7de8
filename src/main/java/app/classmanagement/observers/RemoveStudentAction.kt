/*
 * Callback that removes one student by wrapping the member's id in a single-element list and
 * launching the view model's RemoveStudentAction.
 */
package app.classmanagement.observers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class RemoveStudentAction(
    private val fragment: StudentListFragment,
    private val member: GroupMember
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch {
            // The name is fully qualified because this class has the same simple name and would
            // otherwise be resolved instead.
            app.classmanagement.viewmodel.RemoveStudentAction(fragment.viewModel, listOf(member.id))()
        }
    }

}
