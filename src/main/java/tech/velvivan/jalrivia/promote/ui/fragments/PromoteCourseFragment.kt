/*
 * Shows promotion courses in a four-column grid fed by PromoteCourseViewModel. Each onResume asks
 * the view model to fetch courses for the navigation index, so the list reloads whenever the
 * fragment returns to the foreground. onViewCreated sets up the grid and subscribes to the view
 * model's course list and error message using the view's lifecycle, so these subscriptions end
 * with the view. Each new course list is handed to refreshCourseGrid, and each error message
 * becomes a short toast.
 */
package tech.velvivan.jalrivia.promote.ui.fragments

import promote.adapter.OuterCourseAdapter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import androidx.lifecycle.lifecycleScope
import app.observer2.refreshCourseGrid
import kotlinx.coroutines.launch
import app.productdialog.FocusChangeListener
import kotlinx.android.synthetic.main.promote_fragment_promote_course.*
import app.log.Logs
import observer.observeWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.observer2.CourseFragmentArgs
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils
import app.promote.viewmodel.PromoteCourseViewModel

class PromoteCourseFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var adapter: OuterCourseAdapter? = null

    /**
     * Offset applied on every side of each item, so two neighbouring items end up twice this value
     * apart.
     */
    private val itemSpacing = DimenUtils.dpToPx(15f)
    val navArgs by navArgs<CourseFragmentArgs>()
    val viewModel by viewModel<PromoteCourseViewModel>()

    override fun getLayoutResId() = R.layout.promote_fragment_promote_course

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("PromoteCourseFragment, onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("PromoteCourseFragment, onPause")
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("PromoteCourseFragment, onResume")
        // The fetch runs on every resume rather than once in onViewCreated, which repeats the
        // request after each pause.
        viewModel.launchFetchPromoteCourse(navArgs.index)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("PromoteCourseFragment, onViewCreated")
        // With no item animator, grid updates are applied without change animations.
        grid_promote_main.itemAnimator = null
        grid_promote_main.layoutManager = GridLayoutManager(requireContext(), 4)
        // Every item gets the same offset on all sides, whatever its position in the grid.
        grid_promote_main.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.set(itemSpacing, itemSpacing, itemSpacing, itemSpacing)
            }
        })

        grid_promote_main.onFocusChangeListener = FocusChangeListener(this)

        viewModel.apply {
            loading.observe(viewLifecycleOwner) {
            }
            courseList.observe(viewLifecycleOwner) {
                // Launching in the view's lifecycle scope cancels a refresh still running when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch { refreshCourseGrid(it) }
            }
            errorMessage.observeWith(viewLifecycleOwner) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }


}
