/*
 * Builds an anti-aliased, centre-aligned Paint in teko_regular, sized by
 * WateringCarView.attentionTextSizeOf.
 */
package app.tree2

import android.content.Context
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import tech.velvivan.jalrivia.teacher.R

val WateringCarLabelPaint = { context: Context, view: WateringCarView ->
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.teko_regular)
        textSize = WateringCarView.attentionTextSizeOf(view)
        // Starts in the low-attention colour, the colour for the starting attention of 0.
        color = context.getColor(AttentionLevels.attentionColors[0])
        textAlign = Paint.Align.CENTER
    }
}
