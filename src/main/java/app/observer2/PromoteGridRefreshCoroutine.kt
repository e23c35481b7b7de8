/*
 * Fills or refreshes the promote course grid. The first call builds the adapter and attaches it to
 * the RecyclerView. Later calls diff the old and new lists off the main thread and apply only the
 * changes. Each call then re-binds the item click handler to the list just passed in.
 */
package app.observer2

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import promote.adapter.OuterCourseAdapter
import app.adapter.MultiTypeDiffCallback
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel
import tech.velvivan.jalrivia.promote.ui.fragments.PromoteCourseFragment
import tech.velvivan.jalrivia.teacher.R

suspend fun PromoteCourseFragment.refreshCourseGrid(courses: List<OuterCourseModel>) {
    val courseAdapter = adapter
    if (courseAdapter == null) {
        adapter = OuterCourseAdapter(requireContext(), courses)
        (view?.findViewById<View>(R.id.grid_promote_main) as RecyclerView).adapter = adapter
    } else {
        // DiffUtil runs on the IO dispatcher with move detection on; the result is dispatched back
        // in the caller's context, where the adapter is touched.
        val diff = withContext(Dispatchers.IO) {
            val diffCore = MultiTypeDiffCallback(courseAdapter.courses, courses, 3)
            DiffUtil.calculateDiff(diffCore, true)
        }
        diff.dispatchUpdatesTo(courseAdapter)
        // Stored after the updates are dispatched, so the next refresh diffs against this list.
        courseAdapter.courses = courses
    }
    // Reset on every call so the position indexes the current list; the launcher runs in a
    // coroutine tied to the fragment's lifecycle.
    adapter?.onItemClickListener = { position ->
        val model = courses[position]
        lifecycleScope.launch { CourseEntryLauncher(this@refreshCourseGrid, model)() }
    }
}
