package app.tree2

import android.content.Context
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import tech.velvivan.jalrivia.teacher.R

val WateringCarLabelPaint = { context: Context, view: WateringCarView ->
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // getFont loads on the calling thread. With center alignment, the drawText x is the text's
        // midpoint.
        typeface = ResourcesCompat.getFont(context, R.font.teko_regular)
        textSize = WateringCarView.attentionTextSizeOf(view)
        // transitioning must be a valid index into colors.
        color = view.colors[view.transitioning]
        textAlign = Paint.Align.CENTER
    }
}
