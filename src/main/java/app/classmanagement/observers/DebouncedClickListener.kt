package app.classmanagement.observers

import android.view.View
import androidx.lifecycle.viewModelScope
import app.classmanagement.viewmodel.addNewClassJob
import app.model.GradeModel
import classmanagement.dialog.AddClassDialog
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClassListFragment

/**
 * Add-class button: opens the add-class dialog with the grades, and a confirmed class is added
 * through the view model. Clicks within interval ms of the last accepted one are ignored.
 */
class DebouncedClickListener(
    private val interval: Long,
    private val fragment: ClassListFragment,
    private val grades: List<GradeModel>
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            AddClassDialog(grades) { className, gradeId ->
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.addNewClassJob(className, gradeId) }
            }.show(fragment.childFragmentManager, AddClassDialog::class.java.simpleName)
        }
    }
}
