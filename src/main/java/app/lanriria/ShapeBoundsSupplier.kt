/*
 * Returns a new Rect from the origin to the shape's measured size, which is 0 by 0 before
 * measuring.
 */
package app.lanriria

import android.graphics.Rect
import tech.velvivan.jalrivia.course.game.lanriria.AttentionProgressShape

class ShapeBoundsSupplier(val shape : AttentionProgressShape) : Function0<Rect> {

    override fun invoke() : Rect {
        return Rect(0, 0, shape.measuredWidth, shape.measuredHeight)
    }
}
