/*
 * A compound view that inflates its own layout and shows a focus score in text_focus_value,
 * choosing the background by score band and the text by value.
 */
package tech.velvivan.jalrivia.course.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.course_layout_mini_focus_ball.view.*
import tech.velvivan.jalrivia.teacher.R

class MiniNorvoTor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs, 0) {

    /**
     * This must run before setValue, since text_focus_value is found among the children it
     * inflates.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_mini_focus_ball, this)
    }

    /**
     * 设置专注值，(0, 35) 低专注，[35, 65) 中专注，65 及以上高专注，其余为无专注
     */
    fun setValue(value: Double) {
        when {
            value > 0.0 && value < 35 -> {
                text_focus_value.setBackgroundResource(R.drawable.course_rocket_low_attention_bg)
            }
            value >= 35 && value < 65 -> {
                text_focus_value.setBackgroundResource(R.drawable.course_rocket_medium_attention_bg)
            }
            value >= 65 -> {
                text_focus_value.setBackgroundResource(R.drawable.course_rocket_high_attention_bg)
            }
            else -> {
                text_focus_value.setBackgroundResource(R.drawable.course_rocket_no_attention_bg)
            }
        }
        // Only exactly 0.0 shows the placeholder string. A negative score keeps the no-focus
        // background but prints its number, and toInt truncates, so 34.9 shows "34" on the low
        // background.
        text_focus_value.text = if (value == 0.0) {
            context.getString(R.string.course_rocket_empty_focus_value)
        } else {
            value.toInt().toString()
        }
    }

}
