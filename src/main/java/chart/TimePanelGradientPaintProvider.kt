/*
 * Builds a paint with a vertical linear gradient from the layout's startColor at the top to
 * endColor at its height, both given withAlpha 0.49, with clamped colors beyond the ends.
 */
package chart

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import app.ui.withAlpha
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout

class TimePanelGradientPaintProvider(private val layout: TimePanelLayout) : Function0<Paint> {
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = LinearGradient(0f,
                0f,
                0f,
                layout.height.toFloat(),
                layout.startColor withAlpha 0.49f,
                layout.endColor withAlpha 0.49f,
                Shader.TileMode.CLAMP)
    }
}
