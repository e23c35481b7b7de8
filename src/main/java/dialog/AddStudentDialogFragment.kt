package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import classmanagement.ClassRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import services.ServiceLocator
import tech.velvivan.jalrivia.teacher.R

/**
 * Adds one student, by name and student number, to the current class. Failures are shown as a
 * toast.
 */
class AddStudentDialogFragment : DialogFragment() {

    private val repository: ClassRepository by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val nameInput = EditText(context).apply { hint = HINT_NAME }
        val numberInput = EditText(context).apply { hint = HINT_NUMBER }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameInput)
            addView(numberInput)
        }
        return AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setView(content)
            .setPositiveButton(R.string.base_confirm) { _, _ ->
                val name = nameInput.text.toString().trim()
                if (name.isNotEmpty()) addStudent(name, numberInput.text.toString().trim())
            }
            .setNegativeButton(R.string.base_cancel, null)
            .create()
    }

    private fun addStudent(name: String, number: String) {
        val appContext = requireContext().applicationContext
        val classId = ServiceLocator.classService.currentClass().classId
        // The parent outlives this dialog, which is already closing.
        requireParentFragment().lifecycleScope.launch {
            runCatching { repository.addOneStudent(classId, number, name) }
                .onFailure { Toast.makeText(appContext, it.message, Toast.LENGTH_SHORT).show() }
        }
    }

    private companion object {
        const val TITLE = "添加学生"
        const val HINT_NAME = "学生姓名"
        const val HINT_NUMBER = "学号"
    }
}
