/*
 * Callback that creates a group from a name and selected student ids by launching
 * AddGroupCoroutine in the fragment's view model scope, so the work is cancelled if the view model
 * is cleared.
 */
package app.classmanagement.observers

import app.classmanagement.viewmodel.AddGroupCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class AddGroupAction(private val fragment: StudentListFragment) : (String, List<Long>) -> Unit {
    override fun invoke(groupName: String, checkIds: List<Long>) {
        // Blank names, including whitespace-only ones, and empty selections are dropped without
        // any feedback.
        if (!groupName.isBlank() && checkIds.isNotEmpty()) {
            fragment.viewModel.viewModelScope.launch {
                AddGroupCoroutine(fragment.viewModel, groupName, checkIds).run()
            }
        }
    }


}
