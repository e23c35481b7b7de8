/*
 * Holds a grid's row and column counts together with correct and element counts.
 */
package tech.velvivan.jalrivia.course.data.model

data class FensaZoInfo(
    val row: Int,
    val column: Int,
    val correctCount: Int,
    val elementCount: Int
    )
