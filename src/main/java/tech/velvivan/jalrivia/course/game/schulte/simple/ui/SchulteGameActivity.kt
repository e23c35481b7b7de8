/*
 * Hosts the plain Schulte game in a navigation host that moves from a settings destination to a
 * game destination. onCreate wires the timer's remaining seconds into the shared TrainingViewModel
 * as resultCode. It then maps the stored DifficultyLevel to a SquareDifficulty and, for the three
 * known levels, jumps straight to the game. The view model's progress is reported to the base
 * class as the attention level.
 */
package tech.velvivan.jalrivia.course.game.schulte.simple.ui

import android.os.Bundle
import androidx.navigation.NavController
import app.focus.training.BaseGameActivity
import app.ui.findNavControllerInActivity
import com.alibaba.android.arouter.facade.annotation.Route
import course.schulte.config.SquareDifficulty
import seltevik.DifficultyLevel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import training.TrainingViewModel

@Route(path = "/course/schulte_game")
class SchulteGameActivity : BaseGameActivity() {

    private val _viewModel by viewModel<TrainingViewModel>()

    lateinit var navController: NavController

    /**
     * Falls back to 0 while progress holds no value.
     */
    override fun getAttentionLevel(): Int = _viewModel.progress.value ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.course_activity_schulte_game)

        navController = findNavControllerInActivity(R.id.course_schulte_game_nav_host_fragment)

        // The fragments see the countdown through resultCode because this is the timer's own
        // LiveData, not a copy of its value.
        _viewModel.resultCode = trainingTimer.remainingSeconds

        // Example: a stored level of TWO sets SquareDifficulty.TWO and navigates to the game. Any
        // other value leaves the level unchanged and stays on the settings destination, so the
        // user picks there.
        when (_viewModel.repository.getGameLevel()) {
            DifficultyLevel.ONE -> {
                _viewModel.level = SquareDifficulty.ONE
                selectLevelAndNavigate(_viewModel.level)
            }

            DifficultyLevel.TWO -> {
                _viewModel.level = SquareDifficulty.TWO
                selectLevelAndNavigate(_viewModel.level)
            }

            DifficultyLevel.THREE -> {
                _viewModel.level = SquareDifficulty.THREE
                selectLevelAndNavigate(_viewModel.level)
            }

            else -> {

            }
        }
    }

    override val isTimeRemainingVisible: Boolean
        get() = false

    override val isResultDialogOverridden: Boolean = true

    override fun shouldShowResultDialog(): Boolean = true

    /**
     * Navigates only when the current destination defines this action.
     */
    private fun selectLevelAndNavigate(level: SquareDifficulty) {
        _viewModel.level = level
        // Navigation would throw for an action that the current destination lacks, for example
        // when the game destination is already current. The early return avoids that.
        if (navController.currentDestination?.getAction(R.id.course_action_schulte_setting_to_game) == null) return
        navController.navigate(
            R.id.course_action_schulte_setting_to_game,
            Bundle(),
            null
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }
}
