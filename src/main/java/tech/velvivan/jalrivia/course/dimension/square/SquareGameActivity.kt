/*
 * Runs a seven-level memory grid game: each level puts a SquareGridAdapter on a grid that gets
 * wider with the level, shows the squares, counts down 3-2-1, then hides them so the player can
 * click. Correct clicks add points that grow with the level. Wrong clicks play a sound and briefly
 * show an error hint. When the adapter calls onFinish, advanceLevel moves the index on and either
 * rebuilds the grid or finishes training after index 6. levelIndex, levelFinished and errorHandled
 * are shared between the companion and the click lambdas.
 */
package tech.velvivan.jalrivia.course.dimension.square

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import app.activity.BaseViewModelActivity
import app.guide.GuideDialogFragment
import kotlinx.android.synthetic.main.course_activity_square_game.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import course.square.ui.SquareGridAdapter
import course.square.ui.SquareShowGuideAction
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/course/square_game")
class SquareGameActivity : BaseViewModelActivity() {
    companion object {
        @JvmStatic
        private val INITIAL_LEVEL = 0

        @JvmStatic
        fun advanceLevel(activity: SquareGameActivity) {
            activity.levelFinished = true
            val currentLevel = activity.levelIndex
            val nextLevel = currentLevel.plus(1)
            activity.levelIndex = nextLevel
            if (nextLevel > 6) {
                activity.finishTrainingTask()
            } else {
                activity.lifecycleScope.launch {
                    activity.container_square_game.animate().alpha(0.0f)
                    delay(1000)
                    activity.startLevel()
                }
            }
        }
    }

    override fun getLayoutId(): Int =
            R.layout.course_activity_square_game
    override val immersiveMode: Boolean = true

    override val isTimeRemainingVisible: Boolean = false

    override fun initViews() {
        // When the stored boolean is true, training starts at once. Otherwise the guide dialog is
        // shown and SquareShowGuideAction runs when it is dismissed.
        val showGuide =
            viewModel.repository.preferences.getBoolean("key_square_show_guide")
        if (showGuide) {
            startTraining()
            return
        }
        val guideDialog = GuideDialogFragment(
            intArrayOf(R.drawable.course_img_square_guide), null
        )
        guideDialog.setOnDismiss(SquareShowGuideAction(this))
        guideDialog.show(supportFragmentManager, GuideDialogFragment::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is written before super.onCreate, so it is already in the intent when the base
        // class's onCreate runs.
        intent.putExtra("EXTRA_TRAINING_DURATION", 0)
        super.onCreate(savedInstanceState)
    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        viewModel.score.observe(this, Observer { score -> showScore(score) })
        startLevel()
    }

    private var levelIndex = INITIAL_LEVEL

    /**
     * The column count is levelIndex + 2, capped at 8. For example, index 3 gives 5 columns, and
     * index 6 or higher falls to the else branch and gives 8.
     */
    fun getLevelSpanCount(): Int {
        return when (levelIndex) {
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            else -> 8
        }
    }

    private fun showScore(score: Int) {
        tv_score_square.text = score.toString()
    }

    /**
     * errorHandled stops repeated wrong clicks from stacking delayed hint resets. levelStartTime
     * is reset at level start and on each correct click.
     */
    var errorHandled = false
    private var levelFinished = false
    var levelStartTime = 0L

    fun startLevel() {
        errorHandled = false
        levelFinished = false
        levelStartTime = System.currentTimeMillis()
        tv_introduction.setText(R.string.course_square_game_introduction)
        tv_internal_level.text = getString(R.string.course_level_with_format, levelIndex + 1)
        container_square_game.layoutManager = GridLayoutManager(this, getLevelSpanCount())
        // Points per correct click: indices 0–1 give 1, 2–3 give 2, 4 gives 3, and 5 or higher
        // give 4. For example, at index 3 each hit adds 2. Clearing errorHandled here lets the
        // next wrong click schedule a new reset.
        val onClickCorrect = {
            if (!isTrainingDone()) {
                errorHandled = false
                levelStartTime = System.currentTimeMillis()
                tv_introduction.setText(R.string.course_square_game_click_introduction)
                viewModel.addScore(
                    num = when (levelIndex) {
                        0, 1 -> 1
                        2, 3 -> 2
                        4 -> 3
                        else -> 4
                    }
                )
                soundPlayer.playCorrect()
            }
        }
        val onClickError = {
            // Errors are ignored once the level is finished
            if (!levelFinished) {
                soundPlayer.playWrong()
                tv_introduction.setText(R.string.course_square_game_error_introduction)
                // Only the first wrong click in a one-second window schedules the reset back to
                // the click hint. Later ones only replay the sound and the error text.
                // launchWhenStarted suspends the reset while the activity is stopped.
                if (!errorHandled) {
                    errorHandled = true
                    lifecycleScope.launchWhenStarted {
                        delay(1000)
                        tv_introduction.setText(R.string.course_square_game_click_introduction)
                        errorHandled = false
                    }
                }
            }
        }
        val onCurrentLevelFinish = {
            advanceLevel(this)
        }
        val squareAdapter = SquareGridAdapter(
            context = this,
            gridSize = getLevelSpanCount(),
            uniqueCount = when (levelIndex) {
                0 -> 1
                1 -> 3
                2 -> 4
                3 -> 5
                4 -> 6
                5 -> 7
                else -> 8
            },
            onCorrectClick = onClickCorrect,
            onWrongClick = onClickError,
            onFinish = onCurrentLevelFinish,
        )
        squareAdapter.setHasStableIds(true)
        container_square_game.adapter = squareAdapter
        // Show the squares, count down 3-2-1, then hide them so the player can click
        lifecycleScope.launch {
            container_square_game.animate().alpha(1.0f)
            delay(1000)
            soundPlayer.playCountdown()
            iv_count_down.visibility = View.VISIBLE
            iv_count_down.setImageDrawable(
                getDrawable(R.drawable.course_img_countdown3)
            )
            delay(1000)
            iv_count_down.setImageDrawable(
                getDrawable(R.drawable.course_img_countdown2)
            )
            delay(1000)
            iv_count_down.setImageDrawable(
                getDrawable(R.drawable.course_img_countdown1)
            )
            delay(1000)
            iv_count_down.visibility = View.GONE
            squareAdapter.isHidden = true
            squareAdapter.notifyDataSetChanged()
            tv_introduction.setText(R.string.course_square_game_click_introduction)
        }
    }
}
