/*
 * Shows the list of classes in a vertical RecyclerView with inset dividers. It routes three view
 * model streams (loading state, the repository's class list and the grade list) into
 * ClassListObserver instances, which tell the sources apart by an index.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.classmanagement.observers.ClassListObserver
import app.classmanagement.viewmodel.ClassListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import coroutine.DimenUtils
import divider.DividerItemDecoration
import tech.velvivan.jalrivia.teacher.R

class ClassListFragment : BaseFragment(){
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutResId(): Int = R.layout.classmanagement_fragment_class_list

    val viewModel: ClassListViewModel by viewModel()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Indexes 0, 1 and 2 identify the loading, class list and grade list sources respectively.
        viewModel.loading.observe(viewLifecycleOwner, ClassListObserver(this, 0))
        requireView().findViewById<RecyclerView>(R.id.list_class).layoutManager = LinearLayoutManager(requireContext())
        // Dividers are inset by 40 dp and skipped after the last row.
        requireView().findViewById<RecyclerView>(R.id.list_class).addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                insetOffset = DimenUtils.dp(40f),
                includeLastDivider = false
            )
        )
        viewModel.repository.classListLiveData.observe(viewLifecycleOwner, ClassListObserver(this, 1))
        viewModel.gradeList.observe(viewLifecycleOwner, ClassListObserver(this, 2))
    }
}
