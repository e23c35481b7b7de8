/*
 * Creates a white anti-aliased label paint with the bundled source_han_sans_cn_normal font at 18sp
 * converted to pixels; each invoke loads the font and builds a new Paint.
 */
package chart

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import jalrivia.promote.util.spToPx
import tech.velvivan.jalrivia.teacher.R

internal class LabelPaintProvider(private val context: Context) : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
            textSize = spToPx(18f)
        }
    }
}
