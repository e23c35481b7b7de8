/*
 * Turns a stream of attention scores into a gold-digging training scene. progressCallback takes
 * each score and sets Lottie speeds and progress, the score text, the progress shape and the
 * tip-sound player. For example, a score of 80 gives the big excavator a speed of 0.8 + 0.2 = 1.0
 * and the gear a speed of 0.8 × 4.5 + 0.5 = 4.1. The excavator enters once the score first reaches
 * ATTENTION_START, and updateExcavationSpeed maps the score to one of five bands that set
 * tool_view's speed. Listener and runnable objects receive this activity, so they share its public
 * state flags. Ending training first slides the car off screen and only then runs the base end
 * logic.
 */
package tech.velvivan.jalrivia.course.game.lanriria

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import app.lanriria.AnimatorUpdateDispatcher
import app.lanriria.BigExcavatorRepeatListener
import app.lanriria.LanriRiaSoundPlayer
import app.lanriria.LanriRiaViewModel
import app.lanriria.ExcavatorAnimatorListener
import app.lanriria.GoldAnimationRunnable
import app.lanriria.GoldProgressUpdateListener
import app.lanriria.MaskSwitchListener
import lanriria.carSlideInCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sound.TipSoundPlayer
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.BaseGameActivity
import training.observeEvents
import app.ui.formatMinutesSeconds
import app.ui.formatOneDecimal

/**
 * Threshold for the excavator's entry; it also appears as ATTENTION_START - 5 = 70, the score at
 * which the first gold heap reaches its top speed.
 */
private const val ATTENTION_START = 75.0

@Route(path = "/course/dig_gold_game")
class LanriRiaGameActivity : BaseGameActivity() {
    companion object {
        /**
         * Frame that tool_view is reset to when training ends.
         */
        const val INITIAL_VALUE = 0
    }

    /**
     * Indexed by the repository's game level minus one, so the level must be in 1..7; level 3
     * picks index 2.
     */
    val levelBackgroundIds =
        listOf(
            R.drawable.course_lanriria_bg_dig_gold_level1,
            R.drawable.course_lanriria_bg_dig_gold_level2,
            R.drawable.course_lanriria_bg_dig_gold_level3,
            R.drawable.course_lanriria_bg_dig_gold_level4,
            R.drawable.course_lanriria_bg_dig_gold_level5,
            R.drawable.course_lanriria_bg_dig_gold_level6,
            R.drawable.course_lanriria_bg_dig_gold_level7
        )

    /**
     * Indexed the same way as levelBackgroundIds, so both lists must keep the same length and
     * order for a level's background to match its underground animation.
     */
    val levelAnimationIds =
        listOf(
            R.raw.course_lanriria_gold_underground_level1,
            R.raw.course_lanriria_gold_underground_level2,
            R.raw.course_lanriria_gold_underground_level3,
            R.raw.course_lanriria_gold_underground_level4,
            R.raw.course_lanriria_gold_underground_level5,
            R.raw.course_lanriria_gold_underground_level6,
            R.raw.course_lanriria_gold_underground_level7
        )

    val gameController: LanriRiaSoundPlayer by inject()

    val attentionManager: TipSoundPlayer by inject()

    private val levelViewModel: LanriRiaViewModel by viewModel()

    // 状态标志
    var isFirstRun = true
    var excavatorStarted = false // 挖掘机是否已启动
    var isExcavating = false // 是否正在挖掘金矿(大挖土机动画播放中)
    var currentLevel = 0 // 当前档位 (1-5)
    var previousLevel = -1 // 初始化为无效值，用于检测档位切换
    var attentionValue = 0.0 // 用于记录当前专注度值

    // 专注度监听器
    override val progressCallback: (Double) -> Unit = { attentionValue: Double ->
        // 1. 记录最新的专注度
        this@LanriRiaGameActivity.attentionValue = attentionValue

        if (!excavatorStarted) {
            // 状态A: 挖掘机启动之前 (专注度 < 75%)
            if (attentionValue >= ATTENTION_START) {
                // Set before the animation starts so that the next score takes the else branch
                // instead of restarting the entry; nothing in this class clears it.
                excavatorStarted = true

                // 显示进入动画
                findViewById<LottieAnimationView>(R.id.big_excavator).apply {
                    // Starting from frame 0 with infinite RESTART repeats loops the whole
                    // animation; onTrainingEnded later holds it on a fixed frame.
                    frame = 0
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART
                    playAnimation() // 播放进入动画
                }
                // If the sound map has no such key, the entry plays without sound.
                gameController.sounds["BIG_EXCAVATOR_IN"]?.let {
                    gameController.play(it) // 播放挖掘机出场音效
                }
            }
        } else if (isExcavating) {
            // 状态B: 挖掘机启动后，根据最新专注度更新大挖掘机的播放速度
            findViewById<LottieAnimationView>(R.id.big_excavator).speed =
                (attentionValue / 100).toFloat() + 0.2f
        }

        // 3. 地底金矿随专注度变化
        findViewById<LottieAnimationView>(R.id.gold_underground).progress =
            (attentionValue / 100).toFloat()

        // 4. 齿轮动画播放速度随专注度变化
        findViewById<LottieAnimationView>(R.id.gear).speed =
            (attentionValue / 100 * 4.5 + 0.5).toFloat()

        // 5. 专注度变化导致出矿金矿堆第一层金矿动画播放速度变化
        findViewById<LottieAnimationView>(R.id.gold_heap_first).speed =
            minOf(1.0F, (attentionValue / (ATTENTION_START - 5)).toFloat()) * 0.006f

        // 6. 挖掘金矿时，第二层金矿动画与第一层速度一致
        if (isExcavating) {
            // Copied after gold_heap_first's speed is set above, so both heaps move together. That
            // speed is min(1, score / 70) × 0.006, so a score of 35 gives 0.5 × 0.006 = 0.003 and
            // any score of 70 or more gives 0.006. When not excavating, the second heap keeps its
            // last speed.
            findViewById<LottieAnimationView>(R.id.gold_heap_second).speed =
                findViewById<LottieAnimationView>(R.id.gold_heap_first).speed
        }

        // 7. 更新界面上的专注度文本
        findViewById<TextView>(R.id.tv_attention_value).text =
            formatOneDecimal(attentionValue)

        // 8. 专注度进度条更新
        findViewById<AttentionProgressShape>(R.id.attention_progress).let {
            it.setAttention(attentionValue)
        }

        // 9. 通知提示音播放器专注度变化
        attentionManager.onScoreChanged(attentionValue)
    }

    // 剩余时间监听器
    override val rewardCallback: (Int) -> Unit = { time: Int ->
        findViewById<TextView>(R.id.tv_time).text = formatMinutesSeconds(time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any of the findViewById calls below can find these
        // views.
        setContentView(R.layout.course_activity_dig_gold_game)
        setupImmersiveMode()
        hideNorvoTor()

        // 设置底部金矿动画
        findViewById<LottieAnimationView>(R.id.gold_underground).setAnimation(
            levelAnimationIds[levelViewModel.repository.getGameLevel().level - 1]
        )

        observeEvents(this, gameController, attentionManager)
        // The level is read from the repository again here, as for the underground animation
        // above, and is 1-based both times.
        findViewById<AppCompatImageView>(R.id.iv_bg).setImageResource(
            levelBackgroundIds[levelViewModel.repository.getGameLevel().level - 1]
        )

        // Posted runnables run on the main thread after onCreate returns; each view gets its own
        // state value: 1 here, 2 for the clock and 0 for the car.
        findViewById<ConstraintLayout>(R.id.progress_container).post(
            GoldAnimationRunnable(this, state = 1)
        )

        findViewById<ConstraintLayout>(R.id.clock).post(
            GoldAnimationRunnable(this, state = 2)
        )

        // 在主线程中启动协程
        lifecycleScope.launch(Dispatchers.Main) {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            carSlideInCoroutine(this@LanriRiaGameActivity)
        }

        findViewById<LottieAnimationView>(R.id.gold_heap_first).apply {
            // 设置初始金矿堆动画的播放速度的比例，以保证初始状态是静止不动的
            speed = 0.0000001f
            // progressCallback later overwrites this speed with its attention-based value.
            playAnimation()
        }

        findViewById<LottieAnimationView>(R.id.gold_heap_second).apply {
            // 设置初始金矿堆动画的播放速度的比例，以保证初始状态是静止不动的
            speed = this@LanriRiaGameActivity.findViewById<LottieAnimationView>(R.id.gold_heap_first).speed
            // Read after the first heap's speed is set, so both heaps start at the same near-zero
            // speed.
            playAnimation()
        }

        findViewById<LottieAnimationView>(R.id.tool_view).run {
            addAnimatorListener(
                ExcavatorAnimatorListener(this@LanriRiaGameActivity)
            )
            // tool_view and big_excavator both use GoldProgressUpdateListener, told apart by the
            // second argument: 0 here and 1 for the big excavator.
            addAnimatorUpdateListener(
                GoldProgressUpdateListener(
                    this@LanriRiaGameActivity,
                    0
                )
            )
        }

        // switch_mask 的两个监听器共用的状态
        val mViewRef = kotlin.jvm.internal.Ref.IntRef()
        findViewById<LottieAnimationView>(R.id.switch_mask).run {
            // Both listeners receive the same IntRef, so a value written by one is seen by the
            // other.
            addAnimatorUpdateListener(AnimatorUpdateDispatcher(mViewRef, this@LanriRiaGameActivity))
            addAnimatorListener(MaskSwitchListener(this@LanriRiaGameActivity, mViewRef))
        }

        findViewById<LottieAnimationView>(R.id.big_excavator).run {
            addAnimatorListener(BigExcavatorRepeatListener(this@LanriRiaGameActivity))
            addAnimatorUpdateListener(
                GoldProgressUpdateListener(
                    this@LanriRiaGameActivity,
                    1
                )
            )
        }

        findViewById<ConstraintLayout>(R.id.car).post(
            GoldAnimationRunnable(this, state = 0)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy, so no sound can play through these pools afterwards.
        gameController.soundPool.release()
        attentionManager.soundPool.release()
    }

    /**
     * Splits the score into five bands (up to 15, 30, 45 and 60, then above 60). It takes the
     * position within the band as a factor from 0 to 1 for scores from 0 to 100, and interpolates
     * between the band's start and end values. Bands 1, 3 and 4 use 0.333 to 1.0, band 2 uses
     * 0.667 to 2.0, and band 5 spans 40 points from 0.625 to 5.0.
     */
    fun updateExcavationSpeed(attentionValue: Double) {
        // 1. 计算当前档位
        previousLevel = currentLevel // 先保存当前档位
        val level: Int
        val factor: Float

        var prog1 = 0.33333334f
        var prog2 = 1.0f
        if (attentionValue <= 15.0) {
            level = 1
            factor = (attentionValue / 15.0).toFloat()
        } else if (attentionValue <= 30.0) {
            level = 2
            factor = ((attentionValue - 15.0) / 15.0).toFloat()
            prog1 = 0.6666667f
            prog2 = 2.0f
        } else if (attentionValue <= 45.0) {
            level = 3
            factor = ((attentionValue - 30.0) / 15.0).toFloat()
        } else if (attentionValue <= 60.0) {
            level = 4
            factor = ((attentionValue - 45.0) / 15.0).toFloat()
        } else {
            level = 5
            factor = ((attentionValue - 60.0) / 40.0).toFloat()
            prog1 = 0.625f
            prog2 = 5.0f
        }

        // previousLevel was saved from currentLevel before this assignment. On the first call
        // currentLevel is still 0, so any band counts as a change and the mask plays.
        currentLevel = level

        // 2. 在档位区间内按比例插值
        val calculatedSpeed = prog1 + (prog2 - prog1) * factor

        // 40 / (20 / s) equals 2 × s. A score of 20 is band 2 with factor 5/15 = 0.333, so s =
        // 0.667 + 1.333 × 0.333 = 1.111 and the speed is 2.222. A score of 80 gives factor 0.5, s
        // = 2.8125 and a speed of 5.625.
        findViewById<LottieAnimationView>(R.id.tool_view).speed = 40 / (20 / calculatedSpeed)

        // 如果档位切换，显示遮罩并播放
        if (previousLevel != currentLevel) {
            // On a band change, only the mask is made visible and played; tool_view is not started
            // in this branch.
            findViewById<LottieAnimationView>(R.id.switch_mask).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.switch_mask).playAnimation()
        } else {
            // 档位未变且训练进行中时继续播放
            if (isTrainingStarted()) {
                // Without a band change tool_view keeps its new speed, and before training starts
                // a call only updates that speed without playing.
                findViewById<LottieAnimationView>(R.id.tool_view).playAnimation()
            }
        }
    }

    /**
     * Applies the latest score recorded by progressCallback, which is still 0.0 if no score has
     * arrived yet.
     */
    override fun onTrainingStarted() {
        super.onTrainingStarted()

        // 按当前专注度设置初始速度
        updateExcavationSpeed(attentionValue)
    }

    // 由小车动画结束的监听器调用
    private fun endTrainingFromAnimation() {
        // Runs the base class's end logic, which onTrainingEnded below defers until the car
        // animation finishes.
        super.onTrainingEnded()
    }

    /**
     * Does not call super right away: it stops tool_view, the excavator and the gear, then after
     * 100 ms drives the car off to the right and runs the base end logic from the animator's end
     * callback.
     */
    override fun onTrainingEnded() {
        // 1. 工具动画停止
        findViewById<LottieAnimationView>(R.id.tool_view).pauseAnimation()
        findViewById<LottieAnimationView>(R.id.tool_view).setFrame(INITIAL_VALUE)

        // 2. 大挖掘机动画停止
        if (excavatorStarted) {
            findViewById<LottieAnimationView>(R.id.big_excavator).apply {
                // The excavator is held on frame 230 only if it entered; otherwise it was never
                // played.
                setFrame(230)
                pauseAnimation()
            }
        }

        // 3. 齿轮的动画停止
        findViewById<LottieAnimationView>(R.id.gear).pauseAnimation()

        // The wait runs in lifecycleScope, so if the activity is destroyed first, the car
        // animation never starts and the base end logic is not reached.
        lifecycleScope.launch {
            // 延迟 100 毫秒
            delay(100L)
            // The car moves from translation 0 to left + width pixels; for example, left 100 and
            // width 300 give 400.
            val anim = ObjectAnimator.ofFloat(
                findViewById<ConstraintLayout>(R.id.car),
                View.TRANSLATION_X,
                0f,
                (findViewById<ConstraintLayout>(R.id.car).left + findViewById<ConstraintLayout>(
                    R.id.car
                ).width) * 1.0f
            ).apply {
                repeatCount = 0
                // Linear over 2000 ms with no repeat, so the end callback fires once.
                duration = 2000
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // 4. 小车驶出后结束训练
                        endTrainingFromAnimation()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
            }
            anim.start()
        }
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()

        // Both are paused whatever the current state.
        findViewById<LottieAnimationView>(R.id.tool_view).pauseAnimation()
        findViewById<LottieAnimationView>(R.id.big_excavator).pauseAnimation()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()

        findViewById<LottieAnimationView>(R.id.tool_view).resumeAnimation()
        // Resuming only after the entry keeps the excavator from starting before the score has
        // reached ATTENTION_START.
        if (excavatorStarted) {
            findViewById<LottieAnimationView>(R.id.big_excavator).resumeAnimation()
        }
    }

    override val isTimeRemainingVisible: Boolean = false

}
