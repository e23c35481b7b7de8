package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.model.GradeModel
import classmanagement.ClassRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import tech.velvivan.jalrivia.classmanagement.data.models.AddClassRequest
import tech.velvivan.jalrivia.teacher.R

/**
 * Adds a class: a name and a grade picked from the grades the server lists. Confirm creates the
 * class and reloads the class list; failures are shown as a toast.
 */
class AddClassDialogFragment : DialogFragment() {

    private val repository: ClassRepository by inject()
    private var grades: List<GradeModel> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val nameInput = EditText(context).apply { hint = HINT_NAME }
        val gradeSpinner = Spinner(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameInput)
            addView(gradeSpinner)
        }
        lifecycleScope.launch {
            grades = runCatching { repository.fetchGradeList() }
                .onFailure { if (it !is CancellationException) Toast.makeText(context, it.message ?: "加载失败，请稍后重试", Toast.LENGTH_SHORT).show() }
                .getOrDefault(emptyList())
            gradeSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, grades.map { it.displayName })
        }
        return AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setView(content)
            .setPositiveButton(R.string.base_confirm) { _, _ ->
                val name = nameInput.text.toString().trim()
                val grade = grades.getOrNull(gradeSpinner.selectedItemPosition)
                if (name.isNotEmpty() && grade != null) addClass(name, grade.gradeId)
            }
            .setNegativeButton(R.string.base_cancel, null)
            .create()
    }

    private fun addClass(name: String, gradeId: Long) {
        val appContext = requireContext().applicationContext
        // The parent outlives this dialog, which is already closing.
        requireParentFragment().lifecycleScope.launch {
            runCatching {
                repository.addNewClass(AddClassRequest(name, gradeId))
                repository.fetchClassList()
            }.onFailure { Toast.makeText(appContext, it.message, Toast.LENGTH_SHORT).show() }
        }
    }

    private companion object {
        const val TITLE = "添加班级"
        const val HINT_NAME = "班级名称"
    }
}
