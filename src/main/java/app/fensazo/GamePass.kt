/*
 * Describes one game level: grid rows and columns, element and correct counts, the correct shape
 * and color, and a grid of cell configs. equals and hashCode are written by hand because arrays
 * compare by identity by default. Both compare config by content, so two passes with equal cells
 * are equal and hash alike.
 */
package app.fensazo

import tech.velvivan.jalrivia.course.dimension.line.ui.LineColor
import tech.velvivan.jalrivia.course.dimension.line.ui.LineShape

internal data class GamePass(val row: Int, val column: Int, val elementCount: Int, val correctCount: Int, val correctShape: LineShape, val correctColor: LineColor, val config: Array<Array<GameElementInfo>>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GamePass

        if (row != other.row) return false
        if (column != other.column) return false
        if (elementCount != other.elementCount) return false
        if (correctCount != other.correctCount) return false
        if (correctShape != other.correctShape) return false
        if (correctColor != other.correctColor) return false
        // Nested arrays are compared row by row and element by element.
        if (!config.contentDeepEquals(other.config)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = row
        result = 31 * result + column
        result = 31 * result + elementCount
        result = 31 * result + correctCount
        result = 31 * result + correctShape.hashCode()
        result = 31 * result + correctColor.hashCode()
        result = 31 * result + config.contentDeepHashCode()
        return result
    }
}
