/*
 * ConstraintHelper that passes its own alpha and visibility on to the views it references in the
 * parent ConstraintLayout.
 */
package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

/**
 *
 * 控制子视图的整体透明度
 */
class AlphaHelper(context: Context, attributes: AttributeSet?):
    ConstraintHelper(context, attributes, 0) {

    /**
     * Cached by updatePreLayout. It is null before the first layout pass, so a setAlpha call
     * before then only changes the helper itself.
     */
    private var container: ConstraintLayout? = null

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        container?.let { getViews(it) }?.forEach {
            it.alpha = alpha
        }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)
        this.container = container
        getViews(container).forEach {
            it.visibility = visibility
        }
    }
}
