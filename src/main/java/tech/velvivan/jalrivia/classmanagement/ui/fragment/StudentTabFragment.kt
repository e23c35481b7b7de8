/*
 * Shows a vertical list of students and routes each row's three actions: opening clearance
 * configuration through the view model's navigation, opening a class-change dialog, or asking for
 * confirmation before a password reset. The adapter starts empty and gets its rows from the view
 * model's student list once that list is observed. For a class change, the chosen student is
 * stored on the view model before the dialog is shown.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import adapter.StudentAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import decoration.SpacesItemDecoration
import dialog.ConfirmDialog
import observer.PlayStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import studentmanagement.ChangeClassDialog
import studentmanagement.ClearanceConfigDirections
import tech.velvivan.jalrivia.classmanagement.domain.models.StudentModel
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils
import viewmodel.ClassManagementViewModel

class StudentTabFragment : BaseFragment() {

    private val viewModel: ClassManagementViewModel by viewModel()

    override fun getLayoutResId() = R.layout.classmanagement_fragment_student_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is laid out vertically and not reversed, with a spacing decoration whose radius
        // is 40 dp converted to pixels.
        requireView().findViewById<RecyclerView>(R.id.list_student).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacesItemDecoration(
                    context = requireContext(),
                    colorId = 1,
                    radius = DimenUtils.dp2px(40f),
                    isTop = false
                )
            )
        }

        // Each callback receives the StudentModel of the tapped row and runs one of the private
        // methods below.
        val adapter = StudentAdapter(
            emptyList(),
            selectStudent = ::configClearance,
            openClassChangeDialog = ::changeClass,
            openPasswordResetDialog = ::resetPassword,
        )

        requireView().findViewById<RecyclerView>(R.id.list_student).adapter = adapter

        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed,
        // even if the fragment itself lives on.
        viewModel.studentList.observe(viewLifecycleOwner, PlayStateObserver(adapter))
    }

    private fun configClearance(student: StudentModel) {
        // A student with a null name is sent as an empty string, and the third argument is always
        // null.
        viewModel.navigation.send(ClearanceConfigDirections(student.studentId, student.name ?: "", null))
    }

    private fun changeClass(student: StudentModel) {
        // The selection is set before the dialog is shown, so it is already in place for anything
        // the dialog does with the view model.
        viewModel.selectedStudent = student
        // The dialog is attached to this fragment's child manager and tagged with its class's
        // simple name.
        ChangeClassDialog().show(childFragmentManager, ChangeClassDialog::class.simpleName)
    }

    private fun resetPassword(student: StudentModel) {
        // The reset only happens from onConfirm, so cancelling or dismissing the dialog leaves the
        // student unchanged.
        ConfirmDialog(
            requireContext(),
            content = R.string.classmanagement_warning_reset_student,
            onConfirm = { viewModel.onConfirmStudentResetPassword(student) },
            cancelable = true
        ).show()
    }
}
