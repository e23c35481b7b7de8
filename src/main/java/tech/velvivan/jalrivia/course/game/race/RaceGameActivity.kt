/*
 * Runs a six-car race training screen in one of two modes chosen by raceViewModel.isAvailable. In
 * solo mode, onCreate places six cars; the car at index 3 is the only non-robot and takes its
 * speed from progressCallback, while the gameTimer job drives the rest. In group mode, the group
 * panel is shown, RaceGameFocusObserver instances watch the view model's group data, and a
 * RaceGroupDialog opens once the surface reports ready. The training lifecycle hooks start, pause,
 * resume and end the music, the background surface and each car's animator together. At the end,
 * group mode shows a top-three leaderboard from groupScores in place of the base result handling.
 */
package tech.velvivan.jalrivia.course.game.race

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import chart.LeaderboardDialog
import com.alibaba.android.arouter.facade.annotation.Route
import seltevik.BackgroundMusic
import seltevik.DifficultyLevel
import coroutine.DimenUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import focus.player.AudioPlayer
import game.race.FinishRaceAction
import game.race.RaceCarView
import game.race.RaceGameFocusObserver
import game.race.RaceGroupDialog
import game.race.RaceGroupViewModel
import game.race.ScoreComparator
import game.race.SpeedChangeAction
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity

@Route(path = "/course/race_game")
class RaceGameActivity : BaseGameActivity() {

    val musicPlayer: AudioPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    val raceViewModel: RaceGroupViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel() }

    /**
     * Built and applied by addCarViews, and null until that runs.
     */
    var constraintSet: ConstraintSet? = null

    /**
     * Six images: addCarViews shuffles them, so cars get their images in random order, and this
     * count fixes how many car views are created.
     */
    private val carImageIds: List<Int> = listOf(
        R.drawable.course_img_race_car_1,
        R.drawable.course_img_race_car_2,
        R.drawable.course_img_race_car_3,
        R.drawable.course_img_race_car_4,
        R.drawable.course_img_race_car_5,
        R.drawable.course_img_race_car_6
    )

    /**
     * Filled by addCarViews in left-to-right chain order; progressCallback reads index 3 directly.
     */
    @JvmField val carViews: MutableList<RaceCarView> = mutableListOf()

    /**
     * Starts at 5000 ms and is set to 1600 ms in onTrainingEnded, the same as the wait there
     * before the result is set.
     */
    var durationMillis: Long = 5000L

    /**
     * key: 小组名称
     * value: 总得分
     */
    @JvmField val groupScores = HashMap<String, Double>(6)

    /**
     * Acts only in solo mode, where onCreate has already added six cars, so index 3 exists.
     */
    override val progressCallback: (Double) -> Unit = { progress: Double ->
        if (!raceViewModel.isAvailable) {
            carViews[3].speed = progress
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.course_activity_race_game)
        super.onCreate(savedInstanceState)
        // 沉浸式
        setupImmersiveMode()
        hideNorvoTor()
        // 添加赛车
        if (!raceViewModel.isAvailable) {
            // Six views are created whatever the count is; the count only decides which of them
            // are visible.
            addCarViews(6)
        } else {
            findViewById<ConstraintLayout>(R.id.layout_bottom_group).visibility = View.VISIBLE
            raceViewModel.buildGroups().observe(this, RaceGameFocusObserver(this, 0))
        }
        // 添加创建成功的监听
        findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).onGameReady = {
            if (raceViewModel.isAvailable) {
                // In group mode no countdown starts here; the dialog gets a RaceStartAction bound
                // to this activity instead.
                RaceGroupDialog(RaceStartAction(this))
                    .show(supportFragmentManager, RaceGroupDialog::class.simpleName)
            } else {
                startCountdown(true)
            }
        }
        findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).setLevel(raceViewModel.gameLevel)
    }

    override fun onDestroy() {
        super.onDestroy()
        musicPlayer.release()
    }

    /**
     * Resumes the music, the surface and each car's animator, the mirror of onTrainingPaused.
     */
    override fun onTrainingResumed() {
        super.onTrainingResumed()
        musicPlayer.resume()
        findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).onGameResumed()
        carViews.forEach {
            it.animator?.resume()
        }
    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        // 播放背景音乐
        val bgmUri = BackgroundMusic.RACE_CAR.musicUri.toUri()
        musicPlayer.play(bgmUri, true, true, true)
        lifecycleScope.launch {
            playScaleAnimation(findViewById<AppCompatImageView>(R.id.img_countdown_go))
        }
        findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).onGameStarted()
        // Each car gets a SpeedChangeAction with its index. onTrainingEnded calls these listeners
        // later, and they stay null if training never started.
        carViews.forEachIndexed() { i, view ->
            view.speedChangeListener = SpeedChangeAction(view, this, i)
        }
        if (!raceViewModel.isAvailable) {
            // Reading the lazy gameTimer launches the bot-speed job in lifecycleScope at this
            // point.
            gameTimer.start()
        } else {
            raceViewModel.groups.observe(this, RaceGameFocusObserver(this, 1))
        }
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        musicPlayer.pause()
        findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).onGamePaused()
        carViews.forEach {
            it.animator?.pause()
        }
    }

    /**
     * Adds one car per image and ties the cars into a horizontal chain in layout_race. With
     * carCount 4, indices 4 and 5 stay INVISIBLE but keep their slots in the chain, since
     * INVISIBLE views keep their layout space.
     */
    fun addCarViews(carCount: Int) {
        carImageIds.shuffled().forEachIndexed { index, resId ->
            val carView = if (raceViewModel.isAvailable) {
                RaceCarView(this, imageRes = resId, isRobot = false)
            } else {
                // In solo mode, only the car at index 3 is not a robot.
                RaceCarView(this, imageRes = resId, isRobot = index != 3)
            }.apply {
                visibility = if (index < carCount) View.VISIBLE else View.INVISIBLE
                // ConstraintSet addresses views by id, so each car needs a generated one.
                id = View.generateViewId()
            }
            findViewById<ConstraintLayout>(R.id.layout_race).addView(carView)
            carViews.add(carView)
        }
        // 约束赛车
        constraintSet = ConstraintSet()
        // Cloning copies the current constraints of every child, including the new cars, before
        // more are added.
        constraintSet?.also {
            it.clone(findViewById<ConstraintLayout>(R.id.layout_race))
        }
        // The end cars are pinned to the parent edges with a CAR_WIDTH margin, and the inner cars
        // to their neighbours. With 6 cars, index 0 links parent to car 1, indices 1 to 4 link
        // both neighbours, and index 5 links car 4 to the parent.
        carViews.forEachIndexed { index, racingCarView ->
            if (index == 0) {
                constraintSet?.connect(
                    racingCarView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    CAR_WIDTH
                )
                if (carViews.size > 1) {
                    constraintSet?.connect(
                        racingCarView.id,
                        ConstraintSet.END,
                        carViews[index + 1].id,
                        ConstraintSet.START
                    )
                }
            } else if (index == carViews.size - 1) {
                constraintSet?.connect(
                    racingCarView.id,
                    ConstraintSet.START,
                    carViews[index - 1].id,
                    ConstraintSet.END
                )
                constraintSet?.connect(
                    racingCarView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    CAR_WIDTH
                )
            } else {
                constraintSet?.connect(
                    racingCarView.id,
                    ConstraintSet.END,
                    carViews[index + 1].id,
                    ConstraintSet.START
                )
                constraintSet?.connect(
                    racingCarView.id,
                    ConstraintSet.START,
                    carViews[index - 1].id,
                    ConstraintSet.END
                )
            }
            // Each car spans from CAR_TOP_MARGIN below the top to CAR_HEIGHT above the bottom, so
            // CAR_HEIGHT acts as a margin here.
            constraintSet?.connect(
                racingCarView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                CAR_HEIGHT
            )
            constraintSet?.connect(
                racingCarView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                CAR_TOP_MARGIN
            )
            constraintSet?.getConstraint(racingCarView.id)?.layout?.verticalWeight = 1.0f
        }
        val firstId = carViews.first().id
        val lastId = carViews.last().id
        val array = carViews.map { it.id }.toIntArray()
        // FloatArray fills with 0f, so every horizontal weight set below is zero.
        val weights = FloatArray(carViews.size)
        // chain
        require(array.size >= 2) { "must have 2 or more widgets in a chain" }
        require(weights.size == array.size) { "must have 2 or more widgets in a chain" }
        constraintSet?.also { set ->
            set.getConstraint(array[0]).layout.horizontalWeight = weights[0]
            set.getConstraint(array[0]).layout.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE
            set.connect(array[0], ConstraintSet.LEFT, firstId, ConstraintSet.LEFT, -1)
            // Each adjacent pair is linked in both directions, which forms the chain; 6 cars give
            // 5 pairs.
            for (i in 1 until array.size) {
                set.connect(
                    array[i], ConstraintSet.LEFT,
                    array[i - 1], ConstraintSet.RIGHT, -1
                )
                set.connect(
                    array[i - 1], ConstraintSet.RIGHT,
                    array[i], ConstraintSet.LEFT, -1
                )
                set.getConstraint(array[i]).layout.horizontalWeight = weights[i]
            }
            set.connect(
                array[array.size - 1], ConstraintSet.RIGHT,
                lastId, ConstraintSet.RIGHT, -1
            )
            set.applyTo(findViewById<ConstraintLayout>(R.id.layout_race))
        }
    }

    override fun onTrainingEnded() {
        durationMillis = 1600L
        gameTimer.cancel()
        musicPlayer.stop()
        // Animators are cancelled before each listener is called with 100. Null listeners are
        // skipped.
        carViews.forEach {
            it.animator?.cancel()
            it.speedChangeListener?.invoke(100)
        }
        findViewById<RaceGameSurfaceView>(R.id.surfaceview_background).isFinished = true
        // The base end handling runs only after the 1600 ms wait. lifecycleScope cancels this
        // coroutine if the activity is destroyed first, and then neither the result nor the base
        // call happens.
        lifecycleScope.launch {
            delay(1600L)
            setResult(Activity.RESULT_OK)
            super.onTrainingEnded()
        }
    }

    /**
     * The job launches only when first read. RaceBotSpeedJob is built inside that coroutine with
     * the activity and the coroutine's scope.
     */
    private val gameTimer: Job by lazy {
        lifecycleScope.launch { RaceBotSpeedJob(this@RaceGameActivity, this) }
    }

    /**
     * Ten values, chosen once by game level on first access. Level ONE's list falls to 10.0, and
     * the other levels' list stays at 30.0 or above.
     */
    internal val speedTable: List<Double> by lazy {
        when (raceViewModel.gameLevel) {
            DifficultyLevel.ONE -> listOf(65.0, 50.0, 50.0, 50.0, 40.0, 40.0, 30.0, 30.0, 20.0, 10.0)
            else -> listOf(65.0, 65.0, 50.0, 50.0, 50.0, 40.0, 40.0, 40.0, 30.0, 30.0)
        }
    }

    override fun saveTrainingResult() {
        if (raceViewModel.isAvailable) {
            val dialog = LeaderboardDialog(this)
            // Entries are sorted by ScoreComparator, and at most three names fill the rank slots.
            // With fewer groups, the later slots keep their layout text.
            groupScores.toList().sortedWith(ScoreComparator()).take(3).forEachIndexed { index, pair ->
                val name = pair.first
                when (index) {
                    0 -> dialog.view.findViewById<AppCompatTextView>(R.id.text_rank_first).text = name
                    1 -> dialog.view.findViewById<AppCompatTextView>(R.id.text_rank_second).text = name
                    2 -> dialog.view.findViewById<AppCompatTextView>(R.id.text_rank_third).text = name
                }
            }
            dialog.setNextClickListener(FinishRaceAction(this))
            dialog.show()
        } else {
            super.saveTrainingResult()
        }
    }

    companion object {
        /**
         * Converted once from dp to px; CAR_WIDTH is used as the outer horizontal margin of the
         * end cars.
         */
        @JvmField val CAR_WIDTH = DimenUtils.dpToPx(248f)
        val CAR_HEIGHT = DimenUtils.dpToPx(90f)
        val CAR_TOP_MARGIN = DimenUtils.dpToPx(10f)
    }
}
