/*
 * Hosts a tabbed pager of promote courses and is registered for routing under a path. On view
 * creation it attaches a tab adapter, mirrors every page change into the tab strip, and observes
 * the view model's grouped course list. Every resume refetches that list, and pausing dismisses
 * the loading dialog.
 */
package app.observer2

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import promote.adapter.CourseTabAdapter
import app.base.BaseFragment as BaseContainerFragment
import com.alibaba.android.arouter.facade.annotation.Route
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.teacher.R
import app.promote.viewmodel.PromoteMainViewModel

@Route(
    path = "/promote/entry"
)
class PromoteMainFragment : BaseContainerFragment() {

    private val viewModel: PromoteMainViewModel by viewModel()

    /**
     * Set in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mainAdapter: CourseTabAdapter

    companion object {

        const val DEFAULT_TAB_INDEX = 0
    }

    override fun getLayoutResId(): Int = R.layout.promote_fragment_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainAdapter = CourseTabAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.pager_promote_main).adapter = mainAdapter
        requireView().findViewById<ViewPager2>(R.id.pager_promote_main)
            .registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Only non-negative positions reach checkTab. The tab strip follows the
                        // pager here, not the other way round.
                        if (position >= 0)
                            requireView().findViewById<DataTabLayout>(R.id.tab_layout_promote)
                                .checkTab(position)
                    }
                }
            )

        // Bound to viewLifecycleOwner, so the observer stops receiving updates after
        // onDestroyView.
        viewModel.groupCourseList.observe(viewLifecycleOwner, GroupCourseListObserver(this))
    }

    override fun onResume() {
        super.onResume()
        Logs.debug("PromoteMainFragment, onResume")
        // Runs on every resume, so returning to this screen reloads the grouped courses.
        viewModel.fetchGroupCoursesAsync()
    }

    override fun onPause() {
        super.onPause()
        Logs.debug("PromoteMainFragment, onPause")
        // Closes any loading dialog so it does not stay up while the screen is hidden.
        dismissLoadingDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("PromoteMainFragment, onDestroyView")
    }
}
