package schultegame

import androidx.lifecycle.Observer
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameActivity
import tech.velvivan.jalrivia.course.game.schulte.simple.ui.SchulteGameFragment

/**
 * Watches the expected next number of the Schulte table. Once it passes [cellCount], every cell
 * has been clicked in order and the training is finished.
 */
class SchulteStepObserver(
    private val cellCount: Int,
    private val fragment: SchulteGameFragment
) : Observer<Int> {
    override fun onChanged(step: Int?) {
        if (step != null && step > cellCount) {
            (fragment.requireActivity() as SchulteGameActivity).finishTrainingTask()
        }
    }
}
