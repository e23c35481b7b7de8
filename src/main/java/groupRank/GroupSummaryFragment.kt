/*
 * Shows a group-by-group summary as an expandable node list. One button expands or collapses all
 * group nodes at once. onViewCreated builds the RecyclerView around a SummaryAdapter that starts
 * with an empty tree. It then observes groups and selectionState on the shared
 * RankMarkingViewModel, passing updates to LiveDataDispatcher and CallbackObserver. allExpanded
 * records which action the button performs next.
 */
package groupRank

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseFragment
import app.courseware.ui.SpacingItemDecoration
import app.fensazo.CallbackObserver
import app.liveclass.SummaryAdapter
import app.liveclass.SummaryDiffCallback
import app.liveclass.viewmodel.RankMarkingViewModel
import app.observer.LiveDataDispatcher
import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.android.material.button.MaterialButton
import coroutine.DimenUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tech.velvivan.componentbase.data.model.GroupData
import classroom.report.StudentRecord
import tech.velvivan.jalrivia.teacher.R

class GroupSummaryFragment : BaseFragment() {

    companion object {}

    override fun getLayoutResId(): Int = R.layout.liveclass_fragment_group_summary

    /**
     * 全部展开/收起，标识
     */
    private var allExpanded = true

    var groups: List<GroupData> = listOf()

    val cachedRanks = hashMapOf<Long, StudentRecord>()

    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so sibling fragments get
     * the same instance.
     */
    private val viewModel: RankMarkingViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.list_summary_group).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, expand, collapse and diff updates show without the default
            // RecyclerView animations.
            itemAnimator = null
        }
        // Rows are separated by 1 dp, converted to pixels.
        requireView().findViewById<RecyclerView>(R.id.list_summary_group)
            .addItemDecoration(SpacingItemDecoration(DimenUtils.dp2px(1.0F)))

        // No nodes are added in this method, so the list stays empty until the observers deliver
        // data.
        val tree = arrayListOf<BaseNode>()
        val adapter = SummaryAdapter(tree)
        adapter.adapterAnimation = AlphaInAnimation()
        adapter.setDiffCallback(SummaryDiffCallback(0) as DiffUtil.ItemCallback<BaseNode>)
        requireView().findViewById<RecyclerView>(R.id.list_summary_group).adapter = adapter

        requireView().findViewById<View>(R.id.btn_expand).setOnClickListener(object : View.OnClickListener {
            // The last accepted click time lives inside this listener, so the debounce applies
            // only to this button.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // Ignore repeated clicks within 400 ms
                if (now - lastClickTime > 400L) {
                    // Only accepted clicks update the time: taps at t, t+300 and t+500 ms run at t
                    // and t+500; a gap of exactly 400 ms is ignored.
                    lastClickTime = now
                    if (allExpanded) {
                        // Only nodes of item type -99 are cast to BaseExpandNode and changed. Each
                        // position is looked up just before that node collapses, so shifts from
                        // earlier collapses are taken into account.
                        adapter.data.filter {
                            (it as MultiItemEntity).itemType == -99
                        }.filter {
                            (it as BaseExpandNode).isExpanded
                        }.forEach { node ->
                            adapter.collapse(adapter.getItemPosition(node))
                        }
                        requireView().findViewById<MaterialButton>(R.id.btn_expand).setText(R.string.base_all_expand)
                    } else {
                        // This pass expands only collapsed nodes, so open nodes are not expanded
                        // twice.
                        adapter.data.filter {
                            (it as MultiItemEntity).itemType == -99
                        }.filterNot {
                            (it as BaseExpandNode).isExpanded
                        }.forEach { node ->
                            adapter.expand(adapter.getItemPosition(node))
                        }
                        requireView().findViewById<MaterialButton>(R.id.btn_expand).setText(R.string.base_all_collapse)
                    }
                    // The flag follows the button's last action, not nodes the user opened or
                    // closed one at a time.
                    allExpanded = !allExpanded
                }
            }
        })

        // Both observers use viewLifecycleOwner, so they stop with the view and are registered
        // again on the next onViewCreated.
        viewModel.groups.observe(viewLifecycleOwner, LiveDataDispatcher(this))

        viewModel.selectionState.observe(viewLifecycleOwner, CallbackObserver(this, adapter))
    }
}
