/*
 * Pairs a grid's column count with its cell count, which is the count squared: 5×5 = 25 and 6×6 =
 * 36.
 */
package tech.velvivan.jalrivia.course.domain.model

enum class GridSize(val spanCount: Int, val size: Int) {
    NORMAL(spanCount = 5, size = 25),
    BIGGER(spanCount = 6, size = 6 * 6);
}
