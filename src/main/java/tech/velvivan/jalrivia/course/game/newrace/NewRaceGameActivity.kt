/*
 * Runs a racing game screen in which each progress value drives the car, the dashboard and the
 * race view model. The base class delivers values through progressCallback to speedListener, which
 * maps speed to a CarLevel, moves the car view when the level changes, animates the dashboard, and
 * stores speed and step in raceViewModel. onCreate builds the screen: an optional cover, an
 * endlessly repeating background list, observers, bot-car placement and the countdown. The
 * training hooks start, pause and resume the music and car views together, and the end hook drives
 * the car off screen and returns RESULT_OK after 1.6 seconds.
 */
package tech.velvivan.jalrivia.course.game.newrace

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import course.newrace.car.BotCarPositioner
import course.newrace.car.Edge
import course.newrace.car.NewRaceCarViewModel
import course.newrace.car.NewRaceDimens
import course.newrace.car.NoOpTouchListener
import course.newrace.car.RaceSoundPack
import course.newrace.car.RaceUpdateObserver
import course.newrace.car.ShowInitialAnimationJob
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import coroutine.DimenUtils
import events.observe
import seltevik.BackgroundMusic
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.fensazo.CallbackObserver
import list.GenericListAdapter
import app.observer.LiveDataDispatcher
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import focus.player.AudioPlayer
import app.sound.TipSoundPlayer
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity
import training.observeEvents

@Route(path = "/course/new_race_game")
class NewRaceGameActivity : BaseGameActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override val isTimeRemainingVisible: Boolean = false
    /**
     * Baseline Y for the player car: a level whose level value is n places the car n × itemMargin
     * above this line.
     */
    var trackBaseY = 0f
    val viewQueue by lazy { LinkedList<Pair<Float, List<View>>>() }
    val player: AudioPlayer by inject()
    /**
     * Resolved eagerly with get() when the activity is constructed, unlike the injected fields;
     * its soundPool is released in onDestroy.
     */
    val session: RaceSoundPack = get()
    val attentionTracker: TipSoundPlayer by inject()
    val raceViewModel: NewRaceCarViewModel by viewModel()
    /**
     * Each read returns the private speedListener lambda, so the base class's progress updates all
     * flow through it.
     */
    override val progressCallback: (Double) -> Unit
        get() = speedListener

    /**
     * Remembers the last applied level, so the move animation starts only when the level actually
     * changes.
     */
    var carLevel = CarLevel.ONE

    /**
     * Thresholds are exclusive upper bounds checked in order: 50 fails <35 and <45, then matches
     * <55 and gives THREE; exactly 35 gives TWO; 80 and above gives SEVEN.
     */
    private val speedListener: (speed: Double) -> Unit = {
        val levelUpdate = when {
            it < 35 -> {
                CarLevel.ONE
            }
            it < 45 -> {
                CarLevel.TWO
            }
            it < 55 -> {
                CarLevel.THREE
            }
            it < 65 -> {
                CarLevel.FOUR
            }
            it < 75 -> {
                CarLevel.FIVE
            }
            it < 80 -> {
                CarLevel.SIX
            }
            else -> {
                CarLevel.SEVEN
            }
        }

        if (carLevel != levelUpdate) {
            carLevel = levelUpdate
            raceViewModel.level = carLevel
            // With a level value of 3 the target is trackBaseY − 3 × itemMargin, so higher levels
            // sit higher on screen; the move takes one second.
            val updateY = trackBaseY - levelUpdate.level * NewRaceDimens.itemMargin
            findViewById<NewRaceCarView>(R.id.racing_car).animate().y(updateY).apply {
                duration = 1_000L
                start()
            }
        }

        findViewById<NewRaceCarView>(R.id.racing_car).carLevel = carLevel

        findViewById<SpeedDashBoard>(R.id.speed_dashboard).apply {
            // Animates the dashboard's "attention" property by name, from its current value to the
            // new speed, over 500 ms.
            val animator = ObjectAnimator.ofFloat(this, "attention", attention, it.toFloat())
            animator.apply {
                duration = 500L
                start()
            }
        }
        raceViewModel.apply {
            speed = it
            // The step comes from currentCarLevel() given the new speed, read after level has been
            // updated above.
            mainCarStep = currentCarLevel().getCarStep(it)
        }
        attentionTracker.onScoreChanged(it)
    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        // Fades in the dashboard once training starts.
        findViewById<SpeedDashBoard>(R.id.speed_dashboard).animate().alpha(1f).start()
        findViewById<NewRaceCarView>(R.id.racing_car).apply {
            // flipped marks a running car: resume runs only when the car is not already running,
            // and onTrainingPaused clears the flag.
            if (!this.flipped) {
                this.flipped = true
                resume()
            }
        }
        findViewById<BotCarView>(R.id.left_bot_car).resume()
        findViewById<BotCarView>(R.id.right_bot_car).resume()

        Uri.parse(BackgroundMusic.NEW_RACE_CAR.musicUri).apply {
            player.play(this, isLoop = true, playImmediately = true)
        }

        // These observers are added on each call to onTrainingStarted.
        raceViewModel.levelNumber.observe(this, LiveDataDispatcher(this))

        // A mutable boolean holder shared with the observer, so the observer can keep a flag
        // across events.
        val mainCarEvent = kotlin.jvm.internal.Ref.BooleanRef()
        raceViewModel.carInfoData.observe(this, CallbackObserver(this, mainCarEvent))
    }

    /**
     * 游戏画面暂停
     */
    override fun onTrainingPaused() {
        super.onTrainingPaused()
        player.pause()
        findViewById<NewRaceCarView>(R.id.racing_car).apply {
            if (this.flipped) {
                this.flipped = false
                pause()
            }
        }
        findViewById<BotCarView>(R.id.left_bot_car).pause()
        findViewById<BotCarView>(R.id.right_bot_car).pause()
    }

    /**
     * 游戏画面重新开始
     */
    override fun onTrainingResumed() {
        super.onTrainingResumed()
        player.resume()
        findViewById<NewRaceCarView>(R.id.racing_car).apply {
            if (!this.flipped) {
                this.flipped = true
                resume()
            }
        }
        findViewById<BotCarView>(R.id.left_bot_car).resume()
        findViewById<BotCarView>(R.id.right_bot_car).resume()
    }

    /**
     * 停止音乐，赛车驶出画面，1.6 秒后返回结果
     */
    override fun onTrainingEnded() {
        // super.onTrainingEnded is deferred to the coroutine below, so the exit animation plays
        // first.
        player.stop()
        findViewById<NewRaceCarView>(R.id.racing_car).releaseSound()
        findViewById<ConstraintLayout>(R.id.container_coin).animate().alpha(0f).start()
        // A y of minus the view's height puts its bottom edge at the top of the screen, fully out
        // of view.
        findViewById<NewRaceCarView>(R.id.racing_car).animate()
                .y(-findViewById<NewRaceCarView>(R.id.racing_car).height.toFloat())
                .start()
        lifecycleScope.launch {
            delay(1600)
            setResult(Activity.RESULT_OK)
            super.onTrainingEnded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Written into the intent before super.onCreate, so the extra is already present when the
        // base class's onCreate runs.
        intent.putExtra("EXTRA_TRAINING_DURATION", 0)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.course_activity_new_race_game)
        setupImmersiveMode()
        hideNorvoTor()

        // A positive coverRes is used as a layout resource, and the stub is inflated only in that
        // case.
        if (raceViewModel.currentCarLevel().coverRes > 0) {
            findViewById<ViewStub>(R.id.stub).layoutResource =
                raceViewModel.currentCarLevel().coverRes
            findViewById<ViewStub>(R.id.stub).inflate()
        }

        // 设置背景地图
        findViewById<RecyclerView>(R.id.rv_bg).layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this,
                    androidx.recyclerview.widget.RecyclerView.VERTICAL,
                    true
                ).apply {
                    isItemPrefetchEnabled = true
                    initialPrefetchItemCount = 10
                }
        findViewById<RecyclerView>(R.id.rv_bg).setItemViewCacheSize(20)
        findViewById<RecyclerView>(R.id.rv_bg).adapter =
                BackgroundAdapter().apply { submitList(raceViewModel.currentCarLevel().backgroundRes) }
        findViewById<RecyclerView>(R.id.rv_bg).setOnTouchListener(NoOpTouchListener())

        observeEvents(this, this, attentionTracker, session)

        observe(this, LiveDataDispatcher(raceViewModel))

        lifecycleScope.launch { ShowInitialAnimationJob(this@NewRaceGameActivity)(this) }

        // 计算左右两侧的车
        val edges = raceViewModel.currentCarLevel().edges
        // Centres an 800 dp lane: on a 2000 px screen at density 2, 800 dp is 1600 px, giving
        // leftEdge 200 and rightEdge 1800.
        val leftEdge = (DimenUtils.screenWidth(this) - DimenUtils.dpToPx(this, 800f)) / 2
        val rightEdge = DimenUtils.screenWidth(this) - leftEdge

        findViewById<BotCarView>(R.id.left_bot_car).apply {
            // Runs once just before the first draw, when the view has its measured size; note the
            // argument order is rightEdge, then leftEdge.
            OneShotPreDrawListener.add(this, BotCarPositioner(this, rightEdge, leftEdge, this@NewRaceGameActivity))
        }

        var mainCarStep = 0f
        var leftBotCarStep = 0f
        var rightBotCarStep = 0f
        // An empty edge list leaves all three next-edge references null.
        val firstEdge = if (edges.isNotEmpty()) edges[0] else null
        var nextMainCarEdge: Edge? = firstEdge
        var nextLeftBotCarEdge: Edge? = firstEdge
        var nextRightBotCarEdge: Edge? = nextMainCarEdge
        // The step and edge locals are passed by value at this point, so changing them later in
        // onCreate does not reach the observer.
        raceViewModel.carInfoData.observe(
                this, RaceUpdateObserver(
                    nextMainCarEdge,
                    nextLeftBotCarEdge,
                    nextRightBotCarEdge,
                    this,
                    mainCarStep,
                    edges,
                    leftBotCarStep,
                    rightBotCarStep
                )
        )
        // Waits a second, then positions item 0 at an offset of minus mapDistance pixels.
        lifecycleScope.launch {
            delay(1000)
            (findViewById<RecyclerView>(R.id.rv_bg).layoutManager
                    as LinearLayoutManager).scrollToPositionWithOffset(0,
                    -raceViewModel.currentCarLevel().mapDistance.toInt()
                    )
        }
        // Starts the pre-race countdown; the true argument is passed as is to the base class.
        startCountdown(true)
    }

    override fun onDestroy() {
        // Releases the music player and both sound pools after the base class's teardown.
        super.onDestroy()
        player.release()
        session.soundPool.release()
        attentionTracker.soundPool.release()
    }

    /**
     * Shows a finite list of image resources as an endless vertical strip. Each bind first decodes
     * only the bounds to read the image size without loading pixels, then sets the view to screen
     * width and a height in proportion: a 1080×3240 image on a 1440 px screen gets 1440×4320.
     * Glide then loads the image without a disk cache.
     */
    private inner class BackgroundAdapter :
            GenericListAdapter<Int>(R.layout.course_vertical_scroll_item, onBind = { holder, value ->
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeResource(resources, value, options)
                val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_scroll_item)
                imageView.layoutParams.width = DimenUtils.screenWidth(this@NewRaceGameActivity)
                imageView.layoutParams.height =
                        (options.outHeight * 1.0f / options.outWidth * DimenUtils.screenWidth(this@NewRaceGameActivity)).toInt()

                Glide.with(imageView)
                        .load(value)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView)
            }) {

        override fun getItemCount(): Int {
            // A reported count of Int.MAX_VALUE lets the strip scroll as if it never ends.
            return Int.MAX_VALUE
        }

        override fun getItem(p: Int): Int {
            // Wraps positions around the real list: with 3 backgrounds, position 7 maps to 7 % 3 =
            // 1.
            return super.getItem(p % super.getItemCount())
        }
    }
}
