package callbacks

import androidx.lifecycle.viewModelScope
import app.classmanagement.viewmodel.changeClassOfStudentCoroutine
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment

/** Moves the student to the class picked in the change-class dialog, in the view model's scope. */
class ChangeClassAction(private val fragment: StudentListFragment, private val student: GroupMember) : (Long) -> Unit {
    override fun invoke(classId: Long) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { viewModel.changeClassOfStudentCoroutine(student.studentId, classId) }
    }
}
