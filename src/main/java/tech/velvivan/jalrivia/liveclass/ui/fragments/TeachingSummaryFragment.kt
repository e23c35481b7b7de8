/*
 * Teaching summary screen with two pages, the personal and group summary fragments, in a pager
 * driven by a tab indicator. It shares RankMarkingViewModel with its host activity and asks it for
 * the teaching record on every start. Two of the view model's LiveData streams feed
 * TeachingSummaryObserver instances tagged 0 and 1.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.distinctUntilChanged
import app.base.BaseFragment
import app.courseware.ui.IndicatorTab
import app.courseware.ui.TabPagerAdapter
import app.courseware.ui.attach
import app.liveclass.viewmodel.RankMarkingViewModel
import groupRank.GroupSummaryFragment
import groupRank.PersonalSummaryFragment
import groupRank.TeachingSummaryObserver
import kotlinx.android.synthetic.main.liveclass_fragment_teaching_summary.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R

/** 上课总结 */
internal class TeachingSummaryFragment : BaseFragment() {
    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Scoped to the host activity, so sibling fragments see the same instance and its data.
     */
    private val viewModel: RankMarkingViewModel by sharedViewModel()

    private val tabs = arrayOf(
        IndicatorTab(0, R.string.liveclass_personal_show,
            PersonalSummaryFragment::class.java),
        IndicatorTab(1, R.string.liveclass_group_show,
            GroupSummaryFragment::class.java)
    )

    override fun onStart() {
        super.onStart()
        // Runs on each onStart, so returning to the screen refetches the record.
        viewModel.fetchTeachingRecord()
    }

    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_teaching_summary

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // distinctUntilChanged drops repeats of an equal value. Binding to viewLifecycleOwner
        // detaches the observer when the view is destroyed.
        viewModel.selectionLabel.distinctUntilChanged()
            .observe(viewLifecycleOwner, TeachingSummaryObserver(this, 0))

        summary_pager.let {
            // Swipe gestures between pages are turned off.
            it.isUserInputEnabled = false
            it.adapter = TabPagerAdapter(this, tabs)
            summary_indicator.attach(it, tabs)
        }

        viewModel.connectionState.distinctUntilChanged()
            .observe(viewLifecycleOwner, TeachingSummaryObserver(this, 1))
    }
}
