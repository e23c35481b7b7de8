/*
 * Binds group rows for a ranking list, each row holding its own horizontal list of members.
 * onCreateDefViewHolder builds the nested list and its DimensionMemberAdapter once per row holder.
 * convert then only pushes the group's scored members into that adapter through setDiffNewData.
 * Rank badges are tinted yellow for first place and the primary colour otherwise.
 */
package training.ui.adapter

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import coroutine.DimenUtils
import app.liveclass.ListDiffCallback
import app.ui.toIntOrZero
import app.courseware.ui.SpacingItemDecoration
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData
import tech.velvivan.jalrivia.training.domain.model.finishedCount
import tech.velvivan.jalrivia.training.domain.model.memberCount
import androidx.recyclerview.widget.DiffUtil

internal class DimensionGroupAdapter(
    private val showCounts: Boolean = false,
    private val showMemberDuration: Boolean = false,
    @LayoutRes layoutResId: Int = R.layout.training_item_dimension_group,
    data: MutableList<GroupTrainData>
) : BaseQuickAdapter<GroupTrainData, BaseViewHolder>(layoutResId, data) {

    /**
     * Looked up once, when a rank badge first needs it, then reused for every row.
     */
    private val primaryRankColor by lazy {
        ContextCompat.getColor(context, R.color.base_colorPrimaryDark)
    }
    private val yellowRankColor by lazy {
        ContextCompat.getColor(context, R.color.training_colorTextYellow)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Set up here once per holder, so convert can assume list_members already has a horizontal
        // layout, 20dp spacing and a DimensionMemberAdapter; convert casts to that type and would
        // fail without this step.
        val recyclerView = holder.getView<RecyclerView>(R.id.list_members)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(SpacingItemDecoration(DimenUtils.dpToPx(20f)))
        val adapter = DimensionMemberAdapter(
            showDuration = showMemberDuration,
            data = mutableListOf()
        ).apply {
            setDiffCallback(ListDiffCallback(1) as DiffUtil.ItemCallback<MemberTrainData>)
        }
        recyclerView.adapter = adapter
        return holder
    }

    override fun convert(holder: BaseViewHolder, item: GroupTrainData) {
        val groupName = buildString {
            append(item.groupName)
            if (showCounts) {
                // With counts on, a group named A with 3 of 5 finished reads "A    3/5".
                append("    ${item.finishedCount}/${item.memberCount}")
            }
        }
        holder.setText(R.id.tv_group_name, groupName)
        val members: RecyclerView = holder.getView(R.id.list_members)
        // Members with score 0 or less are left out of both the average and the member list;
        // scores 80, 0, 70 give 75 over two members.
        val scoredMembers = item.members.filter { it.score > 0 }.toMutableList()
        // average() of an empty list is NaN, so a group with no scored member relies on
        // toIntOrZero for its displayed value.
        holder.setText(
            R.id.tv_group_score,
            scoredMembers.map { it.score }.average().toIntOrZero().toString()
        )
        // The empty marker shows exactly when no member has a positive score.
        holder.setVisible(R.id.list_empty, scoredMembers.isEmpty())
        (members.adapter as DimensionMemberAdapter).setDiffNewData(scoredMembers)

        val rankIndex = holder.getView<TextView>(R.id.tv_rank_index)
        // rankIndex is zero-based: index 0 shows as 1 with the yellow tint, and any other index
        // uses the primary tint.
        rankIndex.text = (item.rankIndex + 1).toString()
        if (item.rankIndex == 0) {
            rankIndex.backgroundTintList = ColorStateList.valueOf(yellowRankColor)
        } else {
            rankIndex.backgroundTintList = ColorStateList.valueOf(primaryRankColor)
        }
        // The crown is hidden on every bind in this adapter; GroupProgressAdapter shows it for
        // first place.
        holder.setVisible(R.id.iv_crown, false)
    }
}
