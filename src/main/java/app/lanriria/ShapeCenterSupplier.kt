/*
 * Returns half of the shape's height after subtracting its top and bottom margins; for example,
 * height 200 with margins 20 and 30 gives 75.
 */
package app.lanriria

import tech.velvivan.jalrivia.course.game.lanriria.AttentionProgressShape

class ShapeCenterSupplier(val shape : AttentionProgressShape) : Function0<Float> {

    override fun invoke() : Float {
        return (shape.height - AttentionProgressShape.marginTopOf(shape) - AttentionProgressShape.marginBottomOf(shape)) / 2.0f
    }
}
