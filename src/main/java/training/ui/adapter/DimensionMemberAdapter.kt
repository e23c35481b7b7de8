/*
 * Binds one member cell with an optional duration, the nickname, the score with a fixed unit
 * suffix, and a circle-cropped avatar loaded through Glide.
 */
package training.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import jalrivia.promote.util.glideWithContext
import app.report.mapper.formatDuration
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData

internal class DimensionMemberAdapter(
    private val showDuration: Boolean = false,
    @LayoutRes layoutResId: Int = R.layout.training_item_dimension_member,
    data: MutableList<MemberTrainData>
) : BaseQuickAdapter<MemberTrainData, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: MemberTrainData) {
        // Visibility is reset on every bind because holders are reused; the duration text is
        // written only when it will be shown.
        holder.getView<View>(R.id.tv_duration).isVisible = showDuration
        if (showDuration) {
            holder.setText(R.id.tv_duration, formatDuration(item.usedTime))
        }
        holder.setText(R.id.tv_name, item.nickname)
        holder.setText(R.id.tv_score, "${item.score}分")
        val view = holder.getView<ImageView>(R.id.iv_avatar)
        // A blank avatar (empty or whitespace only) loads the default drawable directly; otherwise
        // the URL is tried, with the same drawable as the error fallback.
        if (item.avatar.isBlank()) {
            glideWithContext(context)
                .load(R.drawable.base_avatar)
                .circleCrop()
                .into(view)
        } else {
            glideWithContext(context)
                .load(item.avatar)
                .circleCrop()
                .error(R.drawable.base_avatar)
                .into(view)
        }

    }
}
