/*
 * Three difficulty levels, each fixing grid columns, cell margin and two score-deduction values.
 */
package course.schulte.config

import coroutine.dp

enum class SquareDifficulty(val columnNumber: Int, val cellMargin: Int, val scoreDeductedAfter: Int, val scoreDeducted: Int) {
    ONE(4, 12f.dp, 8, 4),
    TWO(5, 10f.dp, 15, 2),
    THREE(6, 8f.dp, 16, 1)
}
