/*
 * Shows the teaching statistics list. Once the view exists, it adds a vertical divider decoration
 * to the list and feeds the view model's statisticsData into a PlayStateObserver built from this
 * fragment.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import base.BaseFragment

import divider.DividerItemDecoration as ListDividerDecoration

import observers.PlayStateObserver

import org.koin.androidx.viewmodel.ext.android.viewModel

import statistics.TeachingStatisticsViewModel

import tech.velvivan.jalrivia.teacher.R

class TeachingStatisticsFragment : BaseFragment() {
    private val viewModel: TeachingStatisticsViewModel by viewModel()

    override fun getLayoutId() = R.layout.liveclass_fragment_teaching_statistics

    /**
     * The list is found through this.view after super returns, and both dimension resources are
     * truncated to whole pixels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(R.id.list_statistics) as RecyclerView).addItemDecoration(
            ListDividerDecoration(
                requireContext(),
                RecyclerView.VERTICAL,
                resources.getDimension(R.dimen.base_divider_width).toInt(),
                resources.getDimension(R.dimen.base_medium_size).toInt(),
                false,
            ),
        )

        // Using viewLifecycleOwner limits updates to the view's lifetime, so a recreated view gets
        // a fresh observer.
        viewModel.statisticsData.observe(viewLifecycleOwner, PlayStateObserver(this))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
