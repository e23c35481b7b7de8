/*
 * Binds group rows showing the group score, the name and every member in a nested horizontal list,
 * plus a rank badge and a crown for first place. As in DimensionGroupAdapter, each row holder gets
 * its own member list and adapter once in onCreateDefViewHolder. convert only replaces that
 * adapter's data with setDiffNewData.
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
import app.courseware.ui.SpacingItemDecoration
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData
import tech.velvivan.jalrivia.training.domain.model.groupScore
import tech.velvivan.jalrivia.training.domain.model.memberCount
import androidx.recyclerview.widget.DiffUtil

internal class GroupProgressAdapter(
    private val showMemberDuration: Boolean = false,
    @LayoutRes layoutResId: Int = R.layout.training_item_dimension_group,
    data: MutableList<GroupTrainData>
) : BaseQuickAdapter<GroupTrainData, BaseViewHolder>(layoutResId, data) {

    private val primaryRankColor by lazy {
        ContextCompat.getColor(context, R.color.base_colorPrimaryDark)
    }
    private val yellowRankColor by lazy {
        ContextCompat.getColor(context, R.color.training_colorTextYellow)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Done once per holder so convert can cast the adapter of list_members to
        // DimensionMemberAdapter without a check; using another adapter type here would break that
        // cast.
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
        // The score comes straight from groupScore. The empty marker depends on memberCount rather
        // than on scores, so members scoring 0 are still listed.
        holder.setText(R.id.tv_group_score, "${item.groupScore}")
        holder.setText(R.id.tv_group_name, "${item.groupName}")
        holder.setVisible(R.id.list_empty, item.memberCount == 0)
        (holder.getView<RecyclerView>(R.id.list_members).adapter as DimensionMemberAdapter)
            .setDiffNewData(item.members.toMutableList())

        val rankIndex = holder.getView<TextView>(R.id.tv_rank_index)
        // Zero-based index: index 0 shows as 1 with the yellow tint and the crown; any other index
        // gets the primary tint and no crown, reset on each bind because holders are reused.
        rankIndex.text = (item.rankIndex + 1).toString()
        if (item.rankIndex == 0) {
            rankIndex.backgroundTintList = ColorStateList.valueOf(yellowRankColor)
        } else {
            rankIndex.backgroundTintList = ColorStateList.valueOf(primaryRankColor)
        }
        holder.setVisible(R.id.iv_crown, item.rankIndex == 0)
    }

}
