/*
 * Callback that takes a group index and launches the view model's addMultiStudentCoroutine with it
 * in viewModelScope.
 */
package app.classmanagement.observers

import app.classmanagement.viewmodel.addMultiStudentCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

class IndexSelectAction(private val fragment: StudentListFragment) : (Int) -> Unit {
    override fun invoke(groupIndex: Int) {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.addMultiStudentCoroutine(groupIndex)
        }
    }

}
