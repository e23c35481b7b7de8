/*
 * Shows the class list in a vertical RecyclerView with 40 dp spacing between items. Its
 * ClassListAdapter is held through AutoClearedValue. The fragment also watches the view model's
 * active play item.
 */
package tech.velvivan.jalrivia.classmanagement.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import decoration.SpaceItemDecoration
import observer.PlayStateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.base.common.AutoClearedValue
import app.classmanagement.ClassListAdapter
import tech.velvivan.jalrivia.teacher.R
import coroutine.dp
import viewmodel.ClassManagementViewModel

class ClassTabFragment : BaseFragment() {
    private val viewModel: ClassManagementViewModel by viewModel()

    var classListAdapter: ClassListAdapter by AutoClearedValue()

    override fun getLayoutId(): Int = R.layout.classmanagement_fragment_class_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        view.findViewById<RecyclerView>(R.id.list_class).apply {
            layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpaceItemDecoration(ctx, RecyclerView.VERTICAL, spacing = 40f.dp, includeEdge = false)
            )
        }
        // The adapter starts with an empty list and is attached after the layout manager and
        // decoration are set.
        classListAdapter = ClassListAdapter(ctx, ArrayList())
        view.findViewById<RecyclerView>(R.id.list_class).adapter = classListAdapter
        // PlayStateObserver gets this fragment and is bound to viewLifecycleOwner, so it stops
        // getting updates once the view is destroyed.
        viewModel.activePlayItem.observe(viewLifecycleOwner, PlayStateObserver(this))
    }
}
