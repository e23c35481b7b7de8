/*
 * Shows the live attention breakdown for the class. Four count labels get colored dot icons, a
 * two-column rank list gets its adapter, and several LiveData sources from a view model shared
 * with the host activity are wired to DistributionObserver instances, each given this fragment and
 * its own number. Two of these sources are derived from the same repository attention data, one
 * through FocusDistributionMapper and one through FocusListSorter, so every attention update runs
 * both. All observers use viewLifecycleOwner, so they stop when the view is destroyed and are set
 * up again when it is recreated.
 */
package tech.velvivan.jalrivia.liveclass.ui.fragments

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import capture.SortClickListener
import coroutine.dp
import groupRank.DistributionClickListener
import groupRank.DistributionObserver
import kotlinx.coroutines.flow.drop
import app.liveclass.AttentionRankAdapter
import app.log.Logs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.jalrivia.teacher.R
import app.ui.findNavControllerInFragment
import app.liveclass.viewmodel.DistributionViewModel
import app.liveclass.viewmodel.FocusDistributionMapper
import app.liveclass.viewmodel.FocusListSorter
import classroom.report.AttentionDistribution
import tech.velvivan.componentbase.data.model.LiveStudentData

class DistributionFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_distribution

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity see the same one.
     */
    private val viewModel : DistributionViewModel by sharedViewModel()

    /**
     * Created on first access, which needs an attached context; that first access is in
     * onViewCreated.
     */
    val rankAdapter:AttentionRankAdapter by lazy { AttentionRankAdapter(requireContext()) }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    companion object{
        const val NO_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logs.debug("DistributionFragment, onViewCreated")
        navController = findNavControllerInFragment(R.id.fragment_container_line_chart)
        // Only teaching plan values that differ by equals from the last forwarded one reach the
        // observer.
        Transformations.distinctUntilChanged(viewModel.teachingPlanData)
            .observe(viewLifecycleOwner, DistributionObserver(this, 3))

        // Each count label gets its dot as the left drawable: red for high, yellow for medium,
        // blue for low and gray for non-contacted.
        requireView().findViewById<AppCompatTextView>(R.id.tv_high_count).setCompoundDrawablesWithIntrinsicBounds(
            createCircleDrawable(
                R.color.liveclass_pie_chart_red
            )
            ,null,null,null)
        requireView().findViewById<AppCompatTextView>(R.id.tv_medium_count).setCompoundDrawablesWithIntrinsicBounds(
            createCircleDrawable(
                R.color.liveclass_pie_chart_yellow
            )
            ,null,null,null)
        requireView().findViewById<AppCompatTextView>(R.id.tv_low_count).setCompoundDrawablesWithIntrinsicBounds(
            createCircleDrawable(
                R.color.liveclass_pie_chart_blue
            )
            ,null,null,null)
        requireView().findViewById<AppCompatTextView>(R.id.tv_non_contacted_count).setCompoundDrawablesWithIntrinsicBounds(
            createCircleDrawable(
                R.color.liveclass_pie_chart_gray
            )
            ,null,null,null)

        // Each Transformations.map call makes its own derived LiveData, and its mapper runs on
        // every attention update while observed.
        Transformations.map(viewModel.repository.attentionData(), FocusDistributionMapper<List<LiveStudentData>, AttentionDistribution>(viewModel))
            .observe(viewLifecycleOwner, DistributionObserver(this, 2))

        requireView().findViewById<RecyclerView>(R.id.list_attention_rank).layoutManager = GridLayoutManager(requireContext(),2)
        requireView().findViewById<RecyclerView>(R.id.list_attention_rank).adapter = rankAdapter
            requireView().findViewById<AppCompatImageView>(R.id.img_sort).setOnClickListener(
                SortClickListener(this)
            )
        requireView().findViewById<View>(R.id.iv_list_expand).setOnClickListener(
            DistributionClickListener(1000L, this)
        )
        Transformations.map(viewModel.repository.attentionData(), FocusListSorter<List<LiveStudentData>, List<LiveStudentData>>())
            .observe(viewLifecycleOwner, DistributionObserver(this, 4))
        viewModel.focusSummary.observe(viewLifecycleOwner, DistributionObserver(this, 0))
        // 跳过当前已有的值，只响应之后的变化
        viewModel.connectionState.asFlow().drop(1).asLiveData()
            .observe(viewLifecycleOwner, DistributionObserver(this, 1))
    }
    /**
     * setSize gives the oval an intrinsic size of 8dp square, which
     * setCompoundDrawablesWithIntrinsicBounds uses as its bounds; the color is resolved with
     * requireContext, so this must run while the fragment is attached.
     */
    private fun createCircleDrawable(colorResId: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(8f.dp, 8f.dp)
            setColor(ContextCompat.getColor(requireContext(), colorResId))
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        Logs.debug("DistributionFragment, onDestroyView")
    }

}
