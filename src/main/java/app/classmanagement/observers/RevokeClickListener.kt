package app.classmanagement.observers

import androidx.lifecycle.viewModelScope
import app.classmanagement.viewmodel.RevokeStudentClearanceCoroutine
import app.model.StudentClearance
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClearanceConfigFragment

/**
 * Revokes the tapped clearance configuration of the fragment's student; an item with no
 * configuration has nothing to revoke.
 */
class RevokeClickListener(private val fragment: ClearanceConfigFragment) : (StudentClearance) -> Unit {
    override fun invoke(item: StudentClearance) {
        val configId = item.configId ?: return
        val viewModel = fragment.configViewModel
        viewModel.viewModelScope.launch {
            RevokeStudentClearanceCoroutine(viewModel, fragment.navArgs.studentId, configId).run()
        }
    }
}
