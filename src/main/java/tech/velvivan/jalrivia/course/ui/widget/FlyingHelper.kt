/*
 * Slides the views this MotionHelper references off screen and back. updatePostLayout records the
 * parent layout, a pivot line at the helper's own vertical centre, and the window's visible frame.
 * toggle then runs a ValueAnimator whose every frame calls setFraction to scale each view's exit
 * offset. updatePostLayout must have run before toggle, or setFraction has no container and moves
 * nothing.
 */
package tech.velvivan.jalrivia.course.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.motion.widget.MotionHelper

class FlyingHelper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : MotionHelper(context, attrs, 0) {

    private var fraction = 0f
    private var pivotY: Float? = null
    private var container: ConstraintLayout? = null
    private var expanded = false

    private val visibleFrame = Rect()

    // 由 ValueAnimator 的更新回调调用
    @Keep
    private fun setFraction(newFraction: Float) {
        fraction = newFraction
        container?.let {
            // 中线以上的视图向上移出，其余视图向下移出可视区域
            getViews(it).forEach {
                val centerY = (it.top + it.bottom) / 2
                // Example: a view spanning 100..300 has centerY 200, so with pivotY 400 its full
                // offset is -300, and at fraction 0.5 its translationY is -150.
                val newTranslationY = if (centerY < pivotY ?: 0f) {
                    -it.bottom.toFloat()
                } else {
                    (visibleFrame.bottom - it.top).toFloat()
                }
                it.translationY = fraction * newTranslationY
            }
        }
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        this.container = container
        pivotY = ((top + bottom) / 2).toFloat()

        // 获取当前窗口可视区域，用于计算视图下移的距离
        getWindowVisibleDisplayFrame(visibleFrame)
    }

    fun toggle() {
        if (expanded) {
            ValueAnimator.ofFloat(1f, 0f).apply { addUpdateListener { setFraction(it.animatedValue as Float) } }.start()
        } else {
            ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener { setFraction(it.animatedValue as Float) } }.start()
        }
        // The flag flips when the animation starts, not when it ends, so the next toggle always
        // runs the opposite direction.
        expanded = !expanded
    }
}
