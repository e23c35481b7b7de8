/*
 * Hosts the line game, where a navigation host swaps between an interstitial fragment and the game
 * fragment. The activity turns the view model's updates into loading-dialog, navigation and finish
 * actions, and the training timer and the view model's progress drive the header.
 * finishTrainingTask is reached either when the view model reports every board done or when the
 * time left first hits zero. Boards are generated only once training starts, not in onCreate.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

import kotlinx.coroutines.delay
import androidx.lifecycle.lifecycleScope
import app.fensazo.CallbackObserver
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import course.line.viewmodel.FensaZoViewModel
import app.log.Logs
import app.ui.findNavControllerInActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity

@Route(path = "/course/line_game")
public class FensaZoActivity : BaseGameActivity() {

    val viewModel: FensaZoViewModel by viewModel()

    override val isTimeRemainingVisible: Boolean
        get() = false

    override val isResultDialogOverridden: Boolean = true

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        Logs.debug("FensaZoActivity, onTrainingStarted")
        // A fresh board is generated each time training starts, for the game's fragment, brought in first from the
        // empty one the screen opens with (as LaunchRenderLineGridAction does for the next boards).
        lifecycleScope.launchWhenResumed {
            findNavControllerInActivity(R.id.line_nav_host_fragment)
                .navigate(R.id.action_line_interstitial_fragment_to_line_game_fragment)
            // launchWhenResumed suspends this block while the activity is below RESUMED, so the
            // navigation, the 400 ms pause and generateBoard run only while it is resumed, with
            // generateBoard always after the navigate call.
            delay(400)
            viewModel.generateBoard()
        }
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        Logs.debug("FensaZoActivity, onTrainingPaused")
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        Logs.debug("FensaZoActivity, onTrainingResumed")
    }

    override fun onTrainingEnded() {
        super.onTrainingEnded()
        Logs.debug("FensaZoActivity, onTrainingEnded")
    }

    override fun getAttentionLevel(): Int {
        // The attention level reported to the base activity is the view model's selected count.
        return viewModel.selectedCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logs.debug("FensaZoActivity, onCreate")
        setContentView(R.layout.course_activity_line_game)

        findNavControllerInActivity(R.id.line_nav_host_fragment)
        hideNorvoTor()
        findViewById<AppCompatTextView>(R.id.tv_title_line_game).text = viewModel.repository.getTrainingName()
        viewModel.updates.observe(
            this,
            Observer<FensaZoUpdate> { event ->
                when (event) {
                    FensaZoUpdate.InterstitialUpdate -> {
                        showLoadingDialog()
                    }
                    FensaZoUpdate.BoardUpdate -> {
                        val navController = findNavControllerInActivity(R.id.line_nav_host_fragment)
                        // popBackStack returns false when nothing could be popped, and only then
                        // is the game fragment navigated to; in either case the loading dialog
                        // shown on InterstitialUpdate is dismissed.
                        if (navController.popBackStack().not()) {
                            navController.navigate(
                                R.id.action_line_interstitial_fragment_to_line_game_fragment
                            )
                        }
                        dismissLoadingDialog()
                    }
                    FensaZoUpdate.AllCompletedUpdate -> {
                        finishTrainingTask()
                    }
                }
            }
        )
        // The header shows the time left and the lines joined, as the timer and the view model count them.
        trainingTimer.remainingSeconds.observe(this, CallbackObserver(this, kotlin.jvm.internal.Ref.BooleanRef()))
        viewModel.progress.observe(this) {
            // Each progress value is passed as a string into the score format, so a progress of 3
            // is formatted with the argument "3".
            findViewById<AppCompatTextView>(R.id.tv_score_line_game).text = getString(R.string.course_score_with_format, "$it")
        }
        // Shows the result dialog only once when the remaining time runs out
        var resultShown = false
        trainingTimer.remainingSeconds.observe(
            this,
            Observer<Int> { timestamp ->
                if (timestamp == 0 && !resultShown) {
                    resultShown = true
                    finishTrainingTask()
                }
            }
        )
        startCountdown(true)
    }

    override fun finish() {
        Logs.debug("FensaZoActivity, finish")
        super.finish()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
