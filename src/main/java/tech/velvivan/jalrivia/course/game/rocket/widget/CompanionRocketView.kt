/*
 * A frame layout that inflates its rocket layout into itself when constructed and lets callers
 * swap the rocket body image by drawable resource.
 */
package tech.velvivan.jalrivia.course.game.rocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import tech.velvivan.jalrivia.teacher.R

class CompanionRocketView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.course_view_companion_rocket_view, this)
    }

    /**
     * Looks the body image up again on every call.
     */
    fun setBody(res: Int) {
        findViewById<AppCompatImageView>(R.id.iv_rocket_body).setImageResource(res)
    }
}
