/*
 * Callback that launches the view model's RemoveStudentAction for the list of ids captured when it
 * was constructed.
 */
package app.classmanagement.observers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class RemoveStudentsAction(
    private val fragment: StudentListFragment,
    private val ids: List<Long>
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch {
            // Qualified because RemoveStudentAction in this package names the single-student
            // callback.
            app.classmanagement.viewmodel.RemoveStudentAction(fragment.viewModel, ids)()
        }
    }

}
