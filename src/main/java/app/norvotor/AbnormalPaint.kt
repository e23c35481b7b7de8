/*
 * Builds a new anti-aliased paint on each call, colored from the context's
 * base_focus_ball_abnormal color resource.
 */
package app.norvotor

import android.content.Context
import android.graphics.Paint

import androidx.core.content.ContextCompat

import tech.velvivan.jalrivia.teacher.R

internal class AbnormalPaint(private val context: Context) : () -> Any {

    override fun invoke(): Any {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.base_focus_ball_abnormal)
        }
    }
}
