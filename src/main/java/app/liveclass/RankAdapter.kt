/*
 * Displays a two-level ranking list on the node adapter, with GroupRank headers and PersonalRank
 * student rows, each drawn by its own provider. The provider is chosen by the item's itemType: -99
 * for group headers and -100 for students. Data items must therefore report those values. Row
 * clicks go through throttled listeners, which call back into the three constructor callbacks
 * stored on this adapter.
 */
package app.liveclass

import android.graphics.Rect
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.toIntOrZero
import classroom.report.GroupRank
import classroom.report.PersonalRank
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class RankAdapter(
    nodes: MutableList<BaseNode>,
    val onStudentClick: (studentId: Long) -> Unit,
    val onAddCoinClick: (studentRank: PersonalRank, groupRank: GroupRank) -> Unit,
    val onGroupClick: (groupRank: GroupRank) -> Unit
) : BaseNodeAdapter(nodes) {

    init {
        addNodeProvider(RankItemProvider())
        addNodeProvider(NormalRankItemProvider())
    }

    /**
     * Every item must implement MultiItemEntity or the cast throws. The returned type selects the
     * provider whose itemViewType matches.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return (data[position] as MultiItemEntity).itemType
    }

    // Group header rows
    inner class RankItemProvider : BaseNodeProvider() {
        override val layoutId: Int
            get() = R.layout.liveclass_layout_item_group_rank
        /**
         * -99 must match what GroupRank items report. RankAddCoinClickListener also filters on -99
         * to find a student's group.
         */
        override val itemViewType: Int
            get() = -99

        override fun convert(holder: BaseViewHolder, item: BaseNode) {
            val groupRank = item as GroupRank
            // Ranks 1 to 3 get a medal image. Any other rank, including 0 or a negative value, is
            // shown as plain digits.
            val rankIcon = when (groupRank.rank) {
                1 -> R.drawable.focusdata_ic_rank_gold
                2 -> R.drawable.focusdata_ic_rank_silver
                3 -> R.drawable.focusdata_ic_rank_bronze
                else -> null
            }
            if (rankIcon == null) {
                holder.setText(R.id.tv_rank, groupRank.rank.toString())
            } else {
                val spb = SpannableStringBuilder()
                val drawable = context.getDrawable(rankIcon)!!
                val imageSpan = ImageSpan(drawable)
                // Without bounds the drawable has zero size and the span draws nothing. Here it is
                // sized to 32 dp square.
                drawable.bounds = Rect(
                    0, 0,
                    DimenUtils.dpToPx(32f),
                    DimenUtils.dpToPx(32f)
                )
                // The digits are appended and then covered by the image span, so rank 2, for
                // example, draws the silver icon in place of the text "2".
                val start = spb.length
                spb.append(groupRank.rank.toString())
                spb.setSpan(imageSpan, start, spb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.setText(R.id.tv_rank, SpannedString(spb))
            }
            holder.setText(R.id.tv_name, groupRank.groupName)
            holder.setText(R.id.tv_best, groupRank.bestValue.toString())
            holder.setText(R.id.tv_average, groupRank.avgAttention.toString())
            holder.setText(R.id.tv_ratio, "${groupRank.relaxSelflessRatio}%")
            holder.setText(R.id.tv_coin, groupRank.reward.toString())
            holder.setText(R.id.tv_score, groupRank.score.toString())

            val ivExpand = holder.getView<View>(R.id.iv_expand)
            // Set on every bind, because a recycled view keeps the previous row's rotation.
            ivExpand.rotation = if (groupRank.isExpanded) 180f else 0f
            // Group taps are throttled at 400 ms and student rows at 1000 ms. Each bind creates
            // fresh listeners, so their last-click memory resets when a row is rebound.
            holder.getView<View>(R.id.iv_add_coin).setOnClickListener(
                RankGroupAddCoinClickListener(400L, this@RankAdapter, item)
            )
            holder.itemView.setOnClickListener(
                RankGroupToggleClickListener(400L, item, this@RankAdapter, holder)
            )
        }
    }

    // Student rows
    inner class NormalRankItemProvider : BaseNodeProvider() {
        override val layoutId: Int
            get() = R.layout.liveclass_layout_item_normal_rank
        override val itemViewType: Int
            get() = -100

        override fun convert(holder: BaseViewHolder, item: BaseNode) {
            val studentRank = item as PersonalRank
            holder.setText(R.id.tv_name, studentRank.studentName)
            // Present values pass through toIntOrZero before display. Null values show an em dash.
            holder.setText(R.id.tv_best, studentRank.bestValue?.toIntOrZero()?.toString() ?: "\u2014")
            holder.setText(R.id.tv_average, studentRank.avgAttention?.toIntOrZero()?.toString() ?: "\u2014")
            holder.setText(R.id.tv_ratio, studentRank.relaxSelflessRatio?.let { "$it%" } ?: "\u2014")
            // The Elvis operator yields either the number or the dash string, and toString turns
            // both into text.
            holder.setText(R.id.tv_coin, (studentRank.reward ?: "\u2014").toString())
            holder.setText(R.id.tv_score, (studentRank.score ?: "\u2014").toString())

            holder.getView<View>(R.id.iv_add_coin).setOnClickListener(
                RankAddCoinClickListener(1000L, this@RankAdapter, item)
            )
            holder.itemView.setOnClickListener(
                RankStudentClickListener(1000L, this@RankAdapter, item)
            )
        }
    }
}
