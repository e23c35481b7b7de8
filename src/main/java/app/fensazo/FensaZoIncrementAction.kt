/*
 * Advances the view model's selected count by one, up to a cap of 100. It then maps the new count
 * to a difficulty band and publishes the count through progress.
 */
package app.fensazo

import tech.velvivan.jalrivia.course.dimension.line.ui.LineDifficulty
import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoFragment

class FensaZoIncrementAction(val fragment: FensaZoFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.apply {
            if (selectedCount < 100) {
                selectedCount++
                difficulty = when {
                    // The bands follow the new count: for example, 24 is EASY, 25 is NORMAL, 72 is
                    // MIDDLE and 73 is HARD.
                    selectedCount <= 24 -> LineDifficulty.EASY
                    selectedCount <= 48 -> LineDifficulty.NORMAL
                    selectedCount <= 72 -> LineDifficulty.MIDDLE
                    else -> LineDifficulty.HARD
                }
                progress.setValue(selectedCount)
            }
        }
    }
}
