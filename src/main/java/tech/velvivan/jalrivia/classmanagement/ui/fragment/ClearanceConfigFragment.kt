/*
 * Shows and edits one student's clearance settings, with the student's id and name taken from
 * navigation arguments. Student and loading state come from a fragment-scoped view model.
 * Clearance info comes from a view model shared with the host activity, so a refresh here also
 * updates the activity's clearance chip. After a configure or revoke succeeds, a toast is shown
 * and the shared clearance info is fetched again.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.classmanagement.observers.ClearanceConfigFragmentArgs
import app.classmanagement.observers.ClearanceConfigObserver
import app.classmanagement.viewmodel.ClassMainViewModel
import app.classmanagement.viewmodel.ClearanceConfigViewModel
import app.ui.showToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import groupselect.ServiceLocator
import flow.flowObserver
import tech.velvivan.jalrivia.teacher.R

class ClearanceConfigFragment : BaseFragment(){
    companion object {
        const val DEFAULT_INDEX = 0
    }
    val navArgs: ClearanceConfigFragmentArgs by navArgs()
    override fun getLayoutResId(): Int = R.layout.classmanagement_fragment_clearance_config
    /**
     * Scoped to the activity rather than this fragment, so it is the same instance the host
     * activity observes.
     */
    val clearanceRecordViewModel: ClassMainViewModel by sharedViewModel()
    val configViewModel: ClearanceConfigViewModel by viewModel()
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ServiceLocator.userService.currentUser().nickname
        // For a studentName of "S1", the title reads "S1-" followed by the clearance config
        // string.
        requireView().findViewById<AppCompatTextView>(R.id.tv_config_title).text = "${navArgs.studentName}-${getString(R.string.classmanagement_clearance_config)}"
        requireView().findViewById<RecyclerView>(R.id.list_student_clearance).layoutManager = LinearLayoutManager(requireContext())
        // Removing the item animator stops change animations when rows are rebound after updates.
        requireView().findViewById<RecyclerView>(R.id.list_student_clearance).itemAnimator = null
        clearanceRecordViewModel.clearanceInfo
            .observe(viewLifecycleOwner, ClearanceConfigObserver(this, 0))
        configViewModel.students
            .observe(viewLifecycleOwner, ClearanceConfigObserver(this, 1))
        configViewModel.loading
            .observe(viewLifecycleOwner, ClearanceConfigObserver(this, 2))

        // A false value is ignored; only true triggers the toast and the refresh.
        configViewModel.configureSuccess.flowObserver(viewLifecycleOwner){
            if (it) {
                requireContext().showToast(R.string.classmanagement_clearance_config_success)
                clearanceRecordViewModel.fetchClearanceInfo()
            }
        }
        configViewModel.revokeSuccess.flowObserver(viewLifecycleOwner){
            if (it) {
                requireContext().showToast(R.string.classmanagement_clearance_revoke_success)
                clearanceRecordViewModel.fetchClearanceInfo()
            }
        }
        // Both loads start once the view is created: shared clearance info first, then this
        // student's clearance.
        clearanceRecordViewModel.fetchClearanceInfo()
        val studentId = navArgs.studentId
        configViewModel.fetchClearanceOfStudent(studentId)
    }
}
