/*
 * Builds a new paint for the focus digits on each call: white, centered, in the Teko font, with a
 * drop shadow.
 */
package app.norvotor

import android.content.Context
import android.graphics.Color
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import coroutine.dpF

import jalrivia.promote.util.spToPx

import tech.velvivan.jalrivia.teacher.R

/*专注数字的画笔*/
internal class DigitPaint(private val context: Context) : () -> Any {

    override fun invoke(): Any {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 60f.spToPx()
            typeface = ResourcesCompat.getFont(context, R.font.teko_regular)
            // CENTER alignment makes the x passed to drawText the middle of the text rather than
            // its left edge.
            textAlign = Paint.Align.CENTER
            // Blur radius 3, no horizontal offset, a vertical offset of 2f.dpF, and the
            // base_colorShadow color.
            setShadowLayer(3F,
                    0F,
                    2f.dpF,
                    ContextCompat.getColor(context, R.color.base_colorShadow))
        }
    }
}
