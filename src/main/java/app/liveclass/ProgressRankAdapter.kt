/*
 * Binds each StudentModel into a ranking row, showing a medal image for ranks 1 to 3 and the plain
 * number otherwise, then the student's values with an em dash where one is null. Two callbacks
 * leave the adapter: tapping the add-coin view passes the whole student, and tapping the row
 * passes only its studentId.
 */
package app.liveclass

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import classroom.report.StudentModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import coroutine.DimenUtils
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.teacher.R

class ProgressRankAdapter(
    layoutResId: Int = R.layout.liveclass_layout_item_progress_rank,
    data: MutableList<StudentModel>,
    val onRankItemClick: (StudentModel) -> Unit,
    val onRankTimeSelected: (Long) -> Unit,
) : BaseQuickAdapter<StudentModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: StudentModel) {
        val rankRes = when (item.rank) {
            1 -> R.drawable.focusdata_ic_rank_gold
            2 -> R.drawable.focusdata_ic_rank_silver
            3 -> R.drawable.focusdata_ic_rank_bronze
            else -> null
        }
        if (rankRes == null) {
            holder.setText(R.id.tv_rank, item.rank.toString())
        } else {
            val spanString = SpannableStringBuilder()
            // The ImageSpan draws over the rank digits it covers, so ranks 1 to 3 show a 32dp
            // medal in place of the number; the bounds set the drawn size.
            val bitmap = ImageSpan(context.getDrawable(rankRes)!!)
            bitmap.drawable.bounds = Rect(0, 0, DimenUtils.dp2px(32f), DimenUtils.dp2px(32f))
            val start = spanString.length
            spanString.append(item.rank.toString())
            // start is 0 because the builder is new, so the span covers the whole rank text.
            spanString.setSpan(bitmap, start, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.tv_rank, SpannedString(spanString))
        }
        holder.setText(R.id.tv_name, item.studentName)
        // Numbers are rounded to the nearest whole, e.g. 87.6 shows 88, and null shows an em dash.
        holder.setText(R.id.tv_best, (item.bestValue?.roundToInt() ?: "—").toString())
        holder.setText(R.id.tv_average, (item.avgAttention?.roundToInt() ?: "—").toString())
        holder.setText(R.id.tv_ratio, item.relaxSelflessRatio?.let { "$it%" } ?: "—")
        holder.setText(R.id.tv_coin, if (item.reward != null) "${item.reward}" else "—")
        holder.setText(R.id.tv_score, if (item.score != null) "${item.score}" else "—")
        holder.getView<View>(R.id.iv_add_coin).setOnClickListener { onRankItemClick(item) }
        // The Long handed to onRankTimeSelected is the student's id.
        holder.itemView.setOnClickListener { onRankTimeSelected(item.studentId) }
    }
}
