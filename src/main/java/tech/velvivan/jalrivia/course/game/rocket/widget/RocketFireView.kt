package tech.velvivan.jalrivia.course.game.rocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tech.velvivan.jalrivia.teacher.R

/**
 * A student rocket's flame on its own: the rocket's fire animation (id fire) without the body, laid
 * over the group game at the student's position.
 */
class RocketFireView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_rocket_fire, this, true)
    }
}
