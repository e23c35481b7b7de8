/*
 * Callback that launches the view model's addSingleStudentCoroutine in viewModelScope with the
 * values it receives.
 */
package app.classmanagement.observers

import app.classmanagement.viewmodel.addSingleStudentCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class RenameGroupAction(private val fragment: StudentListFragment) : (String, String?) -> Unit {
    override fun invoke(name: String, id: String?) {
        fragment.viewModel.viewModelScope.launch {
            // The arguments go in reversed order relative to invoke: the possibly null id first,
            // then the name.
            fragment.viewModel.addSingleStudentCoroutine(id, name)
        }
    }

}
