package training.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData

/**
 * Group ranking of a class training, one row per GroupTrainData in rank order: rank, group name,
 * finished members and the group score, with a crown on first place. Schulte trainings are timed,
 * so their score is shown in seconds.
 */
class RankAdapter(
    private val isSchulteTraining: Boolean,
    items: MutableList<Any>
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.training_item_dimension_group, items) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as GroupTrainData
        holder.setText(R.id.tv_rank_index, (item.rankIndex + 1).toString())
        holder.setText(R.id.tv_group_name, "${item.groupName}    ${item.getFinishedCount()}/${item.getMemberCount()}")
        val score = if (item.members.isEmpty()) 0 else item.getGroupScore()
        holder.setText(R.id.tv_group_score, if (isSchulteTraining) "${score}s" else score.toString())
        holder.setVisible(R.id.iv_crown, item.rankIndex == 0)
        holder.setGone(R.id.list_members, true)
        holder.setGone(R.id.list_empty, true)
    }
}
