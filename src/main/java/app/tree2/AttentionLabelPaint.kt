/*
 * Builds an anti-aliased, white, centre-aligned Paint in teko_regular, sized by
 * AttentionThermometerView.attentionTextSizeOf for the given view.
 */
package app.tree2

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import tech.velvivan.jalrivia.course.game.tree.AttentionThermometerView
import tech.velvivan.jalrivia.teacher.R

val AttentionLabelPaint = { context: Context, view: AttentionThermometerView ->
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // getFont can return null, which leaves the paint on the default typeface.
        typeface = ResourcesCompat.getFont(context, R.font.teko_regular)
        textSize = AttentionThermometerView.attentionTextSizeOf(view)
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
}
