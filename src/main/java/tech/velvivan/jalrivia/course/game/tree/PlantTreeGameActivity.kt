/*
 * Runs a game screen where an attention score drives a watering car, a row of growing tree
 * animations, a sun and an attention thermometer. onCreate builds two horizontal background lists
 * that ignore touches. After 300 ms it starts the countdown, places the car at stage 0 and grows
 * the first tree, while a pre-draw listener places the car before its first draw. Each score goes
 * through progressCallback to the views, the current tree's playback speed and the view model.
 * Training start and resume call resumeAnimations, pause calls stopAnimations, and the end stops
 * everything before launching a closing coroutine.
 */
package tech.velvivan.jalrivia.course.game.tree

import android.os.Bundle
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.CarMoveUpdateListener
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import coroutine.DimenUtils
import kotlin.math.roundToLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import list.GenericListAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sound.TipSoundPlayer
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity
import training.observeEvents
import app.tree2.BubbleLayer
import tree.CarMoveEndAction
import tree.FlowerAnimatorListener
import app.tree2.FlowerAnimationStarter as GrownUpCallback
import app.tree2.MoveToEndCoroutine
import app.tree2.PlantTreeViewModel
import app.tree2.RewardObserverSetup
import app.tree2.SkyImageSetter
import tree.TouchBlocker
import app.tree2.TreeBackgroundSetter
import app.tree2.FlowerContainer as TreeFlowerLayout
import app.tree2.TreeScrollUpdater
import app.tree2.TreeSoundHelper
import app.tree2.TreeStepAdvancer
import app.tree2.WateringSoundStarter
import app.tree2.WateringSoundStopper
import app.ui.formatMinutesSeconds
import app.ui.playOnceThen
import kotlin.jvm.internal.Ref

@Route(path = "/course/plant_tree_game")
class PlantTreeGameActivity : BaseGameActivity() {
    companion object {
        const val DEFAULT_STAGE = 0

        /**
         * The car's x for a stage is that stage's bubble x shifted by growthTrack.negativeOffset,
         * so stage must be a valid index into bubbles.
         */
        fun stageCarX(activity: PlantTreeGameActivity, stage: Int): Float {
            val growthTrack = activity.growthTrack
            val x = growthTrack.bubbles[stage].x
            return growthTrack.negativeOffset + x
        }

        fun stageCarY(activity: PlantTreeGameActivity, stage: Int): Float {
            // The free height is screen height minus the car's height, so the car must already be
            // measured or its height counts as 0.
            val y = DimenUtils.screenHeight(activity) - activity.findViewById<WateringCarView>(R.id.watering_car).height
            // The factor is picked by stage parity, so even and odd stages alternate between two
            // heights.
            return BubbleLayer.verticalFactors[stage % 2] * y
        }

        /**
         * replace is the time for the whole trip from startX to endX; endX must differ from
         * startX, since the pace divides by their distance.
         */
        fun moveCarTo(activity: PlantTreeGameActivity, startX: Float, endX: Float, replace: Long = 800) {
            with(activity.findViewById<WateringCarView>(R.id.watering_car)) {
                // Only the part of the way still left is animated, at the same pace.
                val moveDuration = ((endX - x) / (endX - startX) * replace).roundToLong()
                animate().x(endX).y(activity.carY).apply {
                    duration = moveDuration
                    interpolator = LinearInterpolator()
                    setUpdateListener(CarMoveUpdateListener(activity))
                    withEndAction(CarMoveEndAction(activity))
                }.start()
                // Kept so that stopAnimations can cancel the running move.
                activity.carAnimator = animate()
            }
        }
    }

    /**
     * Chooses the branch in resumeAnimations: when true, resuming restarts the move from carX to
     * carEndX instead of resuming watering and the tree.
     */
    var isCarStoppedWhileReturn = false
    /**
     * carX and carEndX are the trip ends passed to moveCarTo on resume; carY is the y every move
     * animates to.
     */
    var carX = 0F
    var carEndX = 0F
    var carY = 0F
    var growingOperation = 0
    var carAnimator: ViewPropertyAnimator? = null
    /**
     * Centers the car on two-thirds of the screen width, e.g. width 1080 and car width 200 give
     * 720 - 100 = 620; computed on first read, so read it only after the car is measured.
     */
    val carStartX by lazy {
        DimenUtils.screenWidth(this) * 2 / 3F - findViewById<WateringCarView>(R.id.watering_car).width / 2F
    }

    val carMovePaddingStart by lazy {
        DimenUtils.dpToPx(this, 80F)
    }

    /**
     * Lazy because it looks up tree_root, which exists only after setContentView.
     */
    val treeRow by lazy {
        TreeFlowerLayout(
            findViewById(R.id.tree_root),
            viewModel.newTreeStage()
        )
    }

    val growthTrack by lazy {
        // Built from the same root and the same kind of stage as treeRow; its bubbles list and
        // lottieView hold the trees grown so far.
        BubbleLayer(
            findViewById(R.id.tree_root),
            viewModel.newTreeStage()
        )
    }

    val attentionTracker: TipSoundPlayer by inject()
    val treeRepository by inject<TreeSoundHelper>()

    val viewModel: PlantTreeViewModel by viewModel()
    override val rewardCallback: (Int) -> Unit = { rebounds ->
        findViewById<TextView>(R.id.tv_time).text = rebounds.formatMinutesSeconds()
    }
    override val progressCallback: (Double) -> Unit = { score ->
        findViewById<AttentionThermometerView>(R.id.view_attention_thermometer).setAttention(score.toFloat())
        findViewById<SunView>(R.id.sun).updateSun(score.toFloat()) {
            treeRepository.run {
                // Plays only if a sound named SUN_RISE is in the map; SunView invokes this lambda
                // just once, when the sun rises.
                soundsByName["SUN_RISE"]?.let { play(it) }
            }
        }
        findViewById<WateringCarView>(R.id.watering_car).apply {
            onAttentionChanged(score.toFloat())
        }
        growthTrack.apply {
            lottieView?.apply {
                // Recomputed on each score, so a zero score freezes the current tree and any other
                // score restores its speed.
                speed = speedFuse(this, score.toFloat())
            }
        }
        viewModel.rewardLiveData.setValue(score)
        attentionTracker.onScoreChanged(score)
    }

    override val isTimeRemainingVisible: Boolean
        get() = false

    /**
     * A zero score gives speed 0, which holds the tree still. Any other score gives the same
     * speed. For example, totalDuration 100, stageSpan 4 and stageDurationMs 20 give
     * (100 - 3 * 20) / 4 = 10, so a 2000 ms duration gives 2000 * 0.6 / 10 = 120.
     */
    private fun speedFuse(lottieView: LottieAnimationView, score: Float, requirement: Float = 0.6F): Float {
        val treeStage = growthTrack.stage
        return if (score == 0.0F) {
            0F
        } else {
            val avai = (treeStage.totalDuration - (treeStage.stageSpan - 1) * treeStage.stageDurationMs) * 1F / treeStage.stageSpan
            lottieView.duration * requirement / avai
        }
    }

    fun resumeAnimations() {
        if (!isCarStoppedWhileReturn) {
            findViewById<WateringCarView>(R.id.watering_car).apply {
                // Checked so that updateState runs only when the watering flag actually changes.
                if (!watering) {
                    watering = true
                    updateState()
                }
            }
            growthTrack.lottieView?.resumeAnimation()
        } else {
            moveCarTo(this, carX, carEndX)
        }
        // The flower animation resumes in both branches.
        treeRow.flowerAnimationView?.resumeAnimation()
    }

    fun stopAnimations() {
        findViewById<WateringCarView>(R.id.watering_car).stopWatering()
        growthTrack.lottieView?.pauseAnimation()
        treeRow.flowerAnimationView?.pauseAnimation()
        carAnimator?.cancel()
        // Cleared so a later stop does not cancel the same animator again.
        carAnimator = null
    }

    fun growNextTree() {
        with(growthTrack) {
            val currentTree = lottieView
            // Takes the index after the current tree, e.g. current tree at index 3 gives 4; with
            // no tree yet it starts at 0.
            val nextIndex = currentTree?.let { bubbles.indexOf(it) + 1 } ?: 0
            // These objects are wrapped in lambdas, so they are built only when the listener or
            // callback invokes them, each capturing nextIndex.
            val onRewardCallback = { RewardObserverSetup(this@PlantTreeGameActivity, nextIndex) }
            val scrollToPositionCallback = { TreeScrollUpdater(this@PlantTreeGameActivity) }
            val attentionCallback = { TreeStepAdvancer(nextIndex, this@PlantTreeGameActivity) }
            with(findViewById<WateringCarView>(R.id.watering_car)) {
                if (!watering) {
                    watering = true
                    updateState()
                }
            }
            // Only the last eight trees are kept in the layout.
            if (nextIndex >= 8) {
                // Example: nextIndex 10 pauses and removes bubbles[2]; the view stays in bubbles,
                // so indexOf above still finds later trees.
                bubbles[nextIndex - 8].pauseAnimation()
                container.removeView(bubbles[nextIndex - 8])
            }
            // Set before the listeners, so the next score update adjusts the speed of the new
            // tree.
            lottieView = bubbles[nextIndex]
            selectedIndex = nextIndex
            // Fresh flags for each tree, so a tree's listener does not share state with earlier
            // trees.
            val rewardRef = Ref.BooleanRef()
            val flowerRef = Ref.BooleanRef()
            val growRef = Ref.BooleanRef()
            bubbles[nextIndex].addAnimatorUpdateListener(
                FlowerAnimatorListener(
                    rewardRef, onRewardCallback, nextIndex,
                    flowerRef, scrollToPositionCallback, growRef
                )
            )
            // Plays the grow frame range once, then hands the tree, its index and
            // attentionCallback to GrownUpCallback.
            bubbles[nextIndex].playOnceThen(
                growFrameRange[0], growFrameRange[1],
                GrownUpCallback(this, nextIndex, attentionCallback)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any lazy view property such as treeRow or growthTrack is read.
        setContentView(R.layout.course_activity_plant_tree_game)
        setupImmersiveMode()
        hideNorvoTor()
        // Both background lists scroll horizontally and take their images from newTreeStage().
        with(findViewById<RecyclerView>(R.id.bg_tree)) {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        }
        findViewById<RecyclerView>(R.id.bg_tree).apply {
            adapter = GenericListAdapter(
                R.layout.course_horizontal_scroll_item,
                onBind = TreeBackgroundSetter
            ).apply { submitList(viewModel.newTreeStage().treeImages) }
        }
        with(findViewById<RecyclerView>(R.id.bg_sky)) {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        }
        findViewById<RecyclerView>(R.id.bg_sky).apply {
            adapter = GenericListAdapter(R.layout.course_sky_item, onBind = SkyImageSetter)
                .apply { submitList(viewModel.newTreeStage().skyImages) }
        }
        // TouchBlocker on both lists keeps the player from scrolling the backgrounds.
        findViewById<RecyclerView>(R.id.bg_tree).setOnTouchListener(TouchBlocker)
        findViewById<RecyclerView>(R.id.bg_sky).setOnTouchListener(TouchBlocker)
        findViewById<WateringCarView>(R.id.watering_car).run {
            playWateringEnterSound = { WateringSoundStarter(this@PlantTreeGameActivity) }
            playWateringExitSound = { WateringSoundStopper(this@PlantTreeGameActivity) }
        }
        // The countdown, the car placement and the first tree wait 300 ms after creation.
        lifecycleScope.launch {
            delay(300)
            startCountdown()
            findViewById<WateringCarView>(R.id.watering_car).apply {
                x = stageCarX(this@PlantTreeGameActivity, DEFAULT_STAGE)
                y = stageCarY(this@PlantTreeGameActivity, DEFAULT_STAGE)
            }
            growNextTree()
        }
        // Places the car at stage 0 before its first draw, so it does not show at its layout
        // position until the delayed coroutine runs.
        OneShotPreDrawListener.add(
            findViewById<WateringCarView>(R.id.watering_car),
            CarPositionTask(
                findViewById<WateringCarView>(R.id.watering_car),
                this
            )
        )
        observeEvents(this, attentionTracker, treeRepository)
        // Reading flowerViews forces the lazy treeRow to be built now instead of on first use.
        treeRow.flowerViews
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both sound pools are released when the screen is destroyed.
        treeRepository.soundPool.release()
        attentionTracker.soundPool.release()
    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        resumeAnimations()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        resumeAnimations()
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        stopAnimations()
    }

    override fun onTrainingEnded() {
        stopAnimations()

        // Launched in lifecycleScope, so the closing coroutine stops if the activity is destroyed.
        lifecycleScope.launch(block = MoveToEndCoroutine(this@PlantTreeGameActivity))

        super.onTrainingEnded()
    }
}
