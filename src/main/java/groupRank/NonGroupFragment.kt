/*
 * Shows the students from LiveClassViewModel in a ten-column grid. The view model comes from
 * Koin's sharedViewModel, so other fragments sharing its scope see the same instance. Its students
 * LiveData is observed with a LiveDataDispatcher built from this fragment.
 */
package groupRank

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.liveclass.LiveStudentAdapter
import app.liveclass.viewmodel.LiveClassViewModel
import app.observer.LiveDataDispatcher
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R

class NonGroupFragment: BaseFragment() {

    private val viewModel by sharedViewModel<LiveClassViewModel>()

    /**
     * The property is public but is set only in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nonGroupAdapter: LiveStudentAdapter

    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_non_group

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listStudent = requireView().findViewById<RecyclerView>(R.id.list_students)
        listStudent.layoutManager = GridLayoutManager(requireContext(), 10)

        nonGroupAdapter = LiveStudentAdapter(requireContext(), emptyList())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.list_students)
        recyclerView.adapter = nonGroupAdapter
        // Because the observer is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed. A recreated view therefore adds one fresh observer instead of stacking
        // duplicates.
        viewModel.students.observe(viewLifecycleOwner, LiveDataDispatcher(this))
    }

    companion object {

        const val INITIAL_INDEX = 0
    }
}
