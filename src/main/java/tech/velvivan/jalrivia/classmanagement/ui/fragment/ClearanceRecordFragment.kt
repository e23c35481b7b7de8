/*
 * Shows a vertical list of clearance records in a RecyclerView. On view creation it subscribes to
 * two sources, each handled by a ClearanceRecordObserver told apart by the int passed to it:
 * clearance info from a view model shared through Koin, and paged students from a view model
 * scoped to this fragment. It then asks the shared view model to fetch the clearance info and
 * attaches the adapter to the list.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import app.classmanagement.ClearanceRecordAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.classmanagement.observers.ClearanceRecordObserver
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tech.velvivan.jalrivia.teacher.R
import app.classmanagement.viewmodel.ClassMainViewModel
import app.classmanagement.viewmodel.StudentPagingViewModel

class ClearanceRecordFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Assigned in onViewCreated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ClearanceRecordAdapter

    private val clearanceViewModel: StudentPagingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<StudentPagingViewModel>()
    }

    /**
     * getSharedViewModel resolves the instance from the host activity's scope, so other fragments
     * of that activity see the same clearanceInfo.
     */
    private val recordViewModel: ClassMainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<ClassMainViewModel>()
    }

    override fun getLayoutResId(): Int = R.layout.classmanagement_fragment_clearance_record

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordViewModel.clearanceInfo.observe(viewLifecycleOwner, ClearanceRecordObserver(this, 0))
        recordViewModel.fetchClearanceInfo()

        adapter = ClearanceRecordAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list_record).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.list_record).adapter = adapter
        // With a null animator, list updates are redrawn without item change animations.
        requireView().findViewById<RecyclerView>(R.id.list_record).itemAnimator = null

        clearanceViewModel.pagedStudents.observe(viewLifecycleOwner, ClearanceRecordObserver(this, 1))
    }

}
