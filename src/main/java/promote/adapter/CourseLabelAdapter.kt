/*
 * Shows each string of a label list as a small rounded chip, building every item as a plain
 * TextView in code instead of inflating a layout. Binding only swaps the text, so a recycled chip
 * keeps its styling and margins.
 */
package promote.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class CourseLabelAdapter(
    private val context: Context,
    private val labelArray: List<String>
) : RecyclerView.Adapter<CourseLabelAdapter.CourseLabelViewHolder>() {

    override fun getItemCount() = labelArray.size

    override fun onBindViewHolder(holder: CourseLabelViewHolder, position: Int) {
        (holder.itemView as TextView).text = labelArray[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseLabelViewHolder {
        // The four-argument constructor with defStyleAttr 0 takes its default attributes from the
        // given style resource.
        return CourseLabelViewHolder(TextView(context, null, 0, R.style.base_Text_Content_Secondary).apply {
            // Flexbox layout params let the chip size to its text when a FlexboxLayoutManager
            // hosts the list.
            layoutParams = FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = DimenUtils.dpToPx(6f)
                bottomMargin = DimenUtils.dpToPx(10f)
            }

            setBackgroundResource(R.drawable.promote_round_corner_label_background)

            gravity = Gravity.CENTER
            textSize = 12f
        })
    }

    class CourseLabelViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
