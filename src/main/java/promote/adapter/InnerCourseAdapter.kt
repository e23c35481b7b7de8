/*
 * Lists the nested entries of one course as single-line white text rows built in code. Binding
 * dims and unbolds entries that are neither completed nor ongoing. It also attaches an
 * InnerCourseClickListener that changes checkedIndex and calls onItemClickListener only when a
 * different row is picked.
 */
package promote.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import coroutine.DimenUtils
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.teacher.R

class InnerCourseAdapter(
    private val context: Context,
    private val courseInfo: InnerCourseModel,
    val onItemClickListener: (index: Int) -> Unit
) : RecyclerView.Adapter<InnerCourseAdapter.InnerCourseViewHolder>() {

    private val textSize = 18F
    private val paddingStart = DimenUtils.dpToPx(50f)
    private val itemHeight = DimenUtils.dpToPx(60f)

    /**
     * Starts from the model's value and is updated only by InnerCourseClickListener. Binding does
     * not read it, so changing it does not restyle rows.
     */
    var checkedIndex = courseInfo.checkedIndex

    override fun getItemCount() = courseInfo.nestedInfoList.size

    override fun onBindViewHolder(holder: InnerCourseViewHolder, position: Int) {
        val item = courseInfo.nestedInfoList[position]

        with(holder.itemView as TextView) {
            text = item.name

            // A disabled view does not fire its click listener on touch, so dimmed rows cannot be
            // selected.
            isEnabled = item.courseStatus || item.onGoing
            alpha = if (isEnabled) 1F else .5F
            paint.isFakeBoldText = isEnabled
        }

        // A new listener is created on every bind, so its 1000 ms debounce window restarts
        // whenever the row is rebound.
        holder.itemView.setOnClickListener(InnerCourseClickListener(interval = 1000L, innerAdapter = this, position = position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerCourseViewHolder {
        return InnerCourseViewHolder(TextView(context).apply {
            setPadding(this@InnerCourseAdapter.paddingStart, 0, 0, 0)
            maxLines = 1
            // -0x1 is the ARGB int with every bit set, which is opaque white.
            setTextColor(-0x1)
            setTextSize(this@InnerCourseAdapter.textSize)
            includeFontPadding = false
            gravity = Gravity.CENTER_VERTICAL
            ellipsize = TextUtils.TruncateAt.END

            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)

            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)

            isFocusable = true
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context, R.animator.base_normal_focus_animator
            )
        })
    }

    class InnerCourseViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
