/*
 * Hosts the teaching progress screen: a help icon, a throttled refresh button that asks the
 * activity-shared TeachingProgressViewModel to fetch the teaching plan, and a two-page pager of
 * personal and group rank fragments linked to a tab indicator. Progress and loading state from the
 * view model go to TeachingProgressObserver instances numbered 0 and 1, both bound to
 * viewLifecycleOwner.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.courseware.ui.IndicatorTab
import app.courseware.ui.TabPagerAdapter
import courseware.attach
import groupRank.ClickDispatcher
import groupRank.GroupRankFragment
import groupRank.PersonalRankFragment
import groupRank.TeachingProgressObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import app.liveclass.viewmodel.TeachingProgressViewModel
import viewmodel.fetchTeachingPlanCoroutine

class TeachingProgressFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_teaching_progress

    companion object{
        const val NO_INDEX = 0
    }

    val viewModel: TeachingProgressViewModel by sharedViewModel()

    // Position of the selected plan item.
    var selectedIndex: Int
        get() = selectedTab
        set(value) { selectedTab = value }

    @JvmField var selectedTab = -1

    /**
     * One array feeds both TabPagerAdapter and attach, so page order and tab order match: personal
     * first, group second.
     */
    private val tabs = arrayOf(
        IndicatorTab(0, R.string.liveclass_personal_show, PersonalRankFragment::class.java),
        IndicatorTab(1,R.string.liveclass_group_show, GroupRankFragment::class.java)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.iv_plan_help).setOnClickListener(
            ClickDispatcher(this)
        )

        viewModel.progress.observe(
            viewLifecycleOwner,
            TeachingProgressObserver(this, 0)
        )
        // Local to this call and captured by the click lambda, so the throttle restarts from 0
        // each time the view is created.
        var lastClickTime = 0L
        requireView().findViewById<View>(R.id.bt_refresh).setOnClickListener{

            val currentTime = System.currentTimeMillis()
            // Only clicks more than 1000 ms after the last accepted one go through, and ignored
            // clicks do not move lastClickTime; accepted at 5000, a click at 5800 is ignored and
            // one at 6001 starts a fetch.
            if(currentTime - lastClickTime > 1000L) {
                lastClickTime = currentTime
                // Running in viewModelScope, the fetch is not cancelled when the view is
                // destroyed, only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.fetchTeachingPlanCoroutine()
                }
            }
        }
        // Swiping is disabled, so the user cannot drag between the rank pages.
        requireView().findViewById<ViewPager2>(R.id.pager_rank).isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.pager_rank).adapter = TabPagerAdapter(this, tabs)
        attach(requireView().findViewById<TabLayout>(R.id.progress_indicator), requireView().findViewById<ViewPager2>(R.id.pager_rank), tabs)

        // isLoading reaches the observer only when it differs from the last forwarded value.
        Transformations.distinctUntilChanged(viewModel.isLoading).observe(viewLifecycleOwner, TeachingProgressObserver(this, 1))
    }



}
