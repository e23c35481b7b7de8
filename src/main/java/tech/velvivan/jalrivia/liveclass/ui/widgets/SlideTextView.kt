package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose new text slides in from below and fades in whenever the text changes while it
 * is shown.
 */
class SlideTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        val changed = this.text?.toString() != text?.toString()
        super.setText(text, type)
        if (changed && isAttachedToWindow) {
            animate().cancel()
            translationY = height / 2f
            alpha = 0f
            animate().translationY(0f).alpha(1f).setDuration(SLIDE_DURATION).start()
        }
    }

    private companion object {
        const val SLIDE_DURATION = 200L
    }
}
