package schultegame

import android.widget.CompoundButton
import course.schulte.config.SquareDifficulty
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameSettingFragment

/**
 * Check-change listener of the Schulte setting buttons. The index tells which button fired:
 * 0 to 2 pick the 4x4, 5x5 and 6x6 grids, 3 is the no-sound button. Unchecking does nothing.
 */
class SchulteLevelListener(
    private val fragment: SchulteGameSettingFragment,
    private val index: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) return
        when (index) {
            0 -> fragment.sharedViewModel.level = SquareDifficulty.ONE
            1 -> fragment.sharedViewModel.level = SquareDifficulty.TWO
            2 -> fragment.sharedViewModel.level = SquareDifficulty.THREE
            else -> fragment.sharedViewModel.selectedGameKey = null
        }
    }
}
