/*
 * Shows progress as a row of ProgressBars referenced by a Flow, filling whole bars one by one
 * rather than setting a single value.
 */
package tech.velvivan.jalrivia.course.dimension.gesture

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import tech.velvivan.jalrivia.teacher.R

class GestureProgressBar(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {

    /**
     * With clicks and focus turned off the view only displays; the inflated layout is attached
     * directly beneath it.
     */
    init {
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        LayoutInflater.from(context).inflate(R.layout.course_layout_gesutre_progress, this, true)
    }

    /**
     * 进度复位
     */
    fun resetProgress() {
        // Sets every bar the Flow references back to 0, whatever animateProgress filled before.
        findViewById<Flow>(R.id.flow_progress).referencedIds.forEach { id ->
            findViewById<ProgressBar>(id).progress = 0
        }
    }

    fun animateProgress(progress: Int) {
        // A progress of 45 runs i = 0, 20, 40 and fills the first three bars, while 0 fills none.
        // Bars are never lowered here, so only resetProgress empties them again.
        var progressIndex = 0
        // 每 20 点进度填满一格
        for (i in 0 until progress step 20) {
            val flow = findViewById<Flow>(R.id.flow_progress)
            val id = flow.referencedIds[progressIndex++]
            val target = findViewById<ProgressBar>(id)
            // API 24 and up animates through setProgress; older versions run a 200 ms
            // ObjectAnimator from the bar's current value to 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                target.setProgress(100, true)
            } else {
                val animator = ObjectAnimator.ofInt(
                    target,
                    "progress",
                    target.progress,
                    100
                )
                animator.duration = 200L
                animator.start()
            }
        }
    }
}
