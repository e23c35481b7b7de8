/*
 * Binds one ranked member row for lists without groups: optional duration, name, score with a
 * fixed unit suffix, a rank badge and a circle-cropped avatar. It uses the same avatar fallback as
 * DimensionMemberAdapter and the same rank colours as the group adapters.
 */
package training.ui.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import jalrivia.promote.util.glideWithContext
import app.report.mapper.formatDuration
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData

internal class NonGroupProgressAdapter(
    private val showDuration: Boolean = false,
    @LayoutRes layoutResId: Int = R.layout.training_item_non_group_progress,
    data: MutableList<MemberTrainData>
) : BaseQuickAdapter<MemberTrainData, BaseViewHolder>(layoutResId, data) {

    private val primaryRankColor by lazy {
        ContextCompat.getColor(context, R.color.base_colorPrimaryDark)
    }
    private val yellowRankColor by lazy {
        ContextCompat.getColor(context, R.color.training_colorTextYellow)
    }

    override fun convert(holder: BaseViewHolder, item: MemberTrainData) {
        // Visibility is reset on every bind for reused holders; the duration text is written only
        // when it is shown.
        holder.getView<View>(R.id.tv_duration).isVisible = showDuration
        if (showDuration) {
            holder.setText(R.id.tv_duration, formatDuration(item.usedTime))
        }
        holder.setText(R.id.tv_name, item.nickname)
        holder.setText(R.id.tv_score, "${item.score}分")
        val view = holder.getView<ImageView>(R.id.iv_avatar)
        val rankIndex = holder.getView<TextView>(R.id.tv_rank_index)
        // rankIndex comes from the model and is zero-based, so index 0 reads 1 with the yellow
        // tint and index 4 reads 5 with the primary tint.
        rankIndex.text = (item.rankIndex + 1).toString()
        if (item.rankIndex == 0) {
            rankIndex.backgroundTintList = ColorStateList.valueOf(yellowRankColor)
        } else {
            rankIndex.backgroundTintList = ColorStateList.valueOf(primaryRankColor)
        }
        // Blank avatars skip the URL load and show the default drawable; a failed URL load falls
        // back to the same drawable.
        if (item.avatar.isBlank()) {
            glideWithContext(context).load(R.drawable.base_avatar)
                .circleCrop()
                .into(view)
        } else {
            glideWithContext(context).load(item.avatar)
                .circleCrop()
                .error(R.drawable.base_avatar)
                .into(view)
        }
    }
}
