/*
 * Turns a tap on a clearance row into a configure request: the student id comes from the
 * fragment's navigation arguments and the clearance id from the tapped item.
 */
package app.classmanagement.observers

import androidx.lifecycle.viewModelScope
import app.classmanagement.viewmodel.ConfigStudentClearanceCoroutine
import app.model.StudentClearance
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClearanceConfigFragment

/** Configures the tapped clearance for the fragment's student, in the view model's scope. */
class ActionClickListener(private val fragment: ClearanceConfigFragment) : (StudentClearance) -> Unit {
    override fun invoke(item: StudentClearance) {
        val viewModel = fragment.configViewModel
        // Cancelled with the view model when it is cleared, not with the fragment's view.
        viewModel.viewModelScope.launch {
            ConfigStudentClearanceCoroutine(viewModel, fragment.navArgs.studentId, item.id).run()
        }
    }
}
