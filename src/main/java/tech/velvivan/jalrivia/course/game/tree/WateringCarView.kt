/*
 * Draws a Lottie car drawable with the current attention value printed beside it, and steps the
 * car between an idle state and five watering levels. Callers feed values through
 * onAttentionChanged and end watering with stopWatering, and both lead to updateState. updateState
 * maps the watering flag and the attention value to a CarAction and hands it to the current
 * StateHandler. Each handler plays enter, loop or exit frame ranges on the shared carLottie and
 * passes the next handler to a callback, which clears transitioning and re-evaluates when the
 * state changed. Detaching cancels the animation and disposes the view's disposables.
 */
package tech.velvivan.jalrivia.course.game.tree

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import color.ColorGradient
import app.ui.formatOneDecimal
import app.ui.playLoopOn
import app.ui.playOnceThenOn
import java.util.concurrent.TimeUnit
import app.startup.runEach
import app.tree2.AttentionLevels
import app.tree2.CarHeightLazy
import app.tree2.CarTextBaselineLazy
import app.tree2.CarWidthLazy
import app.tree2.EmptyAction
import app.tree2.EmptyTaskAction
import app.tree2.WateringCarLabelPaint
import app.tree2.WateringCarLottieLoader
import app.tree2.WateringCarOffsetDp100
import app.tree2.WateringCarOffsetDp250
import app.tree2.WateringCarOffsetDp42
import app.tree2.WateringCarWidthDp
import app.tree2.WateringEnterSoundPlayer
import treegame.WateringSoundConsumer
import com.airbnb.lottie.LottieDrawable

class WateringCarView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

	val scale = 1.6F

	/**
	 * While false, updateState targets idle whatever the attention value is; in this class only
	 * stopWatering clears it.
	 */
	var watering = false
	/**
	 * Set while a StateHandler transition is in flight, so updateState ignores new requests until
	 * the callback runs.
	 */
	var transitioning = false

	private val attentionTextSize: Float by lazy { WateringCarWidthDp(this) }
	val attentionTextCenterY: Float by lazy(CarHeightLazy(this))
	private val attentionTextCenterX: Float by lazy(CarWidthLazy(this))

	private val carWidth: Float by lazy { WateringCarOffsetDp250(this).toFloat() }
	private val carHeight: Float by lazy { WateringCarOffsetDp100(this).toFloat() }
	private val carY: Int by lazy { WateringCarOffsetDp42(this).toInt() }

	/**
	 * Each pair is passed to the drawable helpers as index 0 and then index 1. For levels one to
	 * four, the exit range starts one frame after the enter range ends, for example 326..340 then
	 * 341..360.
	 */
	private val enterLevelOneFrames = intArrayOf(326, 340)
	private val enterLevelTwoFrames = intArrayOf(291, 305)
	private val enterLevelThreeFrames = intArrayOf(256, 270)
	private val enterLevelFourFrames = intArrayOf(221, 235)
	private val enterLevelFiveFrames = intArrayOf(361, 375)

	private val levelOneLoopFrames = intArrayOf(16, 40)
	private val levelTwoLoopFrames = intArrayOf(56, 80)
	private val levelThreeLoopFrames = intArrayOf(96, 120)
	private val levelFourLoopFrames = intArrayOf(136, 160)
	private val levelFiveLoopFrames = intArrayOf(176, 200)

	private val exitLevelOneFrames = intArrayOf(341, 360)
	private val exitLevelTwoFrames = intArrayOf(306, 325)
	private val exitLevelThreeFrames = intArrayOf(271, 290)
	private val exitLevelFourFrames = intArrayOf(236, 255)
	private val exitLevelFiveFrames = intArrayOf(201, 220)

	/**
	 * Starts at 0, so the first state chosen is idle. A first setAttention(0F) is skipped, so the
	 * text color stays the paint's initial one until a different value arrives.
	 */
	private var attention: Float = DEFAULT_ATTENTION

	private val attentionColorGradient = ColorGradient(
			context,
			AttentionLevels.attentionThresholds,
			AttentionLevels.attentionColors
	)

	private val carLottie: LottieDrawable by lazy { WateringCarLottieLoader(context, this) }
	val textPaint: Paint by lazy { WateringCarLabelPaint(context, this) }
	private val attentionTextBaselineY: Float by lazy(CarTextBaselineLazy(this))

	private var state: StateHandler = IdleState()

	init {
		// Routes the drawable's invalidations to invalidateDrawable below, which redraws the whole
		// view. Reading carLottie here also forces its lazy creation during construction.
		carLottie.callback = this
	}

	private fun setAttention(attention: Float) {
		// Equal values return early, so the gradient lookup and the paint update run only on a
		// real change.
		if (this.attention != attention) {
			this.attention = attention
			val color = attentionColorGradient.getColor(attention)
			textPaint.color = color
		}
	}

	// Picks the target state from the attention value and runs the transition;
	// once a transition lands in a different state, the evaluation runs again.
	fun updateState() {

		// Requests that arrive during a transition are dropped, not queued. The latest attention
		// is still picked up when the callback reruns updateState after a state change.
		if (!transitioning && isAttachedToWindow()) {
			transitioning = true

			// Example: with watering true and attention 50, the value is not 0 and not below 30 or
			// 45 but is below 60, so the action is ToLevelThree. A value of 70 or more gives
			// ToLevelFive, and a negative value gives ToLevelOne.
			val action = when {
				!watering -> CarAction.ToIdle
				else -> when {
					attention == 0F -> CarAction.ToIdle
					attention < 30F -> CarAction.ToLevelOne
					attention < 45F -> CarAction.ToLevelTwo
					attention < 60F -> CarAction.ToLevelThree
					attention < 70F -> CarAction.ToLevelFour
					else -> CarAction.ToLevelFive
				}
			}

			state.transition(action) { s ->
				transitioning = false

				// Handlers do not override equals, so every newly built level state counts as a
				// change. A handler returning itself ends this recursion, and a detached view
				// stops it too.
				if (isAttachedToWindow() && state != s) {
					state = s
					updateState()
				}
			}
		}
	}

	fun stopWatering() {
		// Clearing watering before updateState makes the next action ToIdle. If a transition is
		// already running, that request is dropped and is only re-evaluated if the running
		// transition lands in a new state.
		carLottie.stop()
		watering = false

		updateState()
	}

	fun onAttentionChanged(attention: Float) {
		setAttention(attention)
		updateState()
	}

	override fun invalidateDrawable(drawable: Drawable) {
		invalidate()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Disposing stops any pending enter-sound timer. The attach checks in updateState keep a
		// callback that arrives late from starting another transition.
		carLottie.cancelAnimation()
		disposables.dispose()
	}

	override fun onDraw(canvas: Canvas) {
		val translateY: Float = carY.toFloat()

		// The car and the text share one downward shift by carY. Restoring in finally keeps that
		// translation from leaking to the rest of the canvas even if a draw throws.
		val saveCount = canvas.save()
		canvas.translate(0F, translateY)

		try {
			carLottie.draw(canvas)
			canvas.drawText(
					formatOneDecimal(attention),
					attentionTextCenterX,
					attentionTextBaselineY,
					textPaint
			)
		} finally {
			canvas.restoreToCount(saveCount)
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		var width = carWidth.toInt()
		width = resolveSize(width, widthMeasureSpec)

		// The height adds carY because onDraw shifts all content down by that amount. resolveSize
		// then fits both sizes to the parent's measure specs.
		var height = carHeight.toInt() + carY
		height = resolveSize(height, heightMeasureSpec)

		setMeasuredDimension(width, height)
	}

	/**
	 * Only level actions animate from idle. ToIdle returns this same handler, which ends the
	 * updateState loop.
	 */
	inner class IdleState : StateHandler {
		override fun transition(action: CarAction, callback: (s: StateHandler) -> Unit) {
			when (action) {
				CarAction.ToLevelOne -> {
					// The delayed sound timer is started before the enter frames begin. The level
					// state is built inside the completion lambda, so its loop starts only when
					// that lambda runs.
					scheduleDelayedPlay(this@WateringCarView)
					carLottie.playOnceThenOn(
							enterLevelOneFrames[0],
							enterLevelOneFrames[1]
					) { callback(LevelOneState()) }
				}

				CarAction.ToLevelTwo -> {
					scheduleDelayedPlay(this@WateringCarView)
					carLottie.playOnceThenOn(
							enterLevelTwoFrames[0],
							enterLevelTwoFrames[1]
					) { callback(LevelTwoState()) }
				}

				CarAction.ToLevelThree -> {
					scheduleDelayedPlay(this@WateringCarView)
					carLottie.playOnceThenOn(
							enterLevelThreeFrames[0],
							enterLevelThreeFrames[1]
					) { callback(LevelThreeState()) }
				}

				CarAction.ToLevelFour -> {
					scheduleDelayedPlay(this@WateringCarView)
					carLottie.playOnceThenOn(
							enterLevelFourFrames[0],
							enterLevelFourFrames[1]
					) { callback(LevelFourState()) }
				}

				CarAction.ToLevelFive -> {
					scheduleDelayedPlay(this@WateringCarView)
					carLottie.playOnceThenOn(
							enterLevelFiveFrames[0],
							enterLevelFiveFrames[1]
					) { callback(LevelFiveState()) }
				}

				else -> callback(this)
			}
		}
	}

	/**
	 * Building this object starts its loop frames in init, so a level state must be created only
	 * when it is about to become current. Jumps between levels switch loops directly, with no
	 * enter or exit frames.
	 */
	inner class LevelOneState : StateHandler {
		init {
			carLottie.playLoopOn(
					levelOneLoopFrames[0],
					levelOneLoopFrames[1]
			)
		}

		override fun transition(action: CarAction, callback: (s: StateHandler) -> Unit) {
			when (action) {
				CarAction.ToIdle -> {
					// The exit sound is invoked at once, while the return to IdleState waits for
					// the lambda given to playOnceThenOn.
					playWateringExitSound()
					carLottie.playOnceThenOn(
							exitLevelOneFrames[0],
							exitLevelOneFrames[1]
					) { callback(IdleState()) }
				}
				CarAction.ToLevelTwo -> callback(LevelTwoState())
				CarAction.ToLevelThree -> callback(LevelThreeState())
				CarAction.ToLevelFour -> callback(LevelFourState())
				CarAction.ToLevelFive -> callback(LevelFiveState())
				else -> callback(this)
			}
		}
	}

	inner class LevelTwoState : StateHandler {
		init {
			carLottie.playLoopOn(
					levelTwoLoopFrames[0],
					levelTwoLoopFrames[1]
			)
		}

		override fun transition(action: CarAction, callback: (s: StateHandler) -> Unit) {
			when (action) {
				CarAction.ToIdle -> {
					playWateringExitSound()
					carLottie.playOnceThenOn(
							exitLevelTwoFrames[0],
							exitLevelTwoFrames[1]
					) { callback(IdleState()) }
				}
				CarAction.ToLevelOne -> callback(LevelOneState())
				CarAction.ToLevelThree -> callback(LevelThreeState())
				CarAction.ToLevelFour -> callback(LevelFourState())
				CarAction.ToLevelFive -> callback(LevelFiveState())
				else -> callback(this)
			}
		}
	}

	inner class LevelThreeState : StateHandler {
		init {
			carLottie.playLoopOn(
					levelThreeLoopFrames[0],
					levelThreeLoopFrames[1]
			)
		}

		override fun transition(action: CarAction, callback: (s: StateHandler) -> Unit) {
			when (action) {
				CarAction.ToIdle -> {
					playWateringExitSound()
					carLottie.playOnceThenOn(exitLevelThreeFrames[0], exitLevelThreeFrames[1]) {
						callback(IdleState())
					}
				}
				CarAction.ToLevelOne -> callback(LevelOneState())
				CarAction.ToLevelTwo -> callback(LevelTwoState())
				CarAction.ToLevelFour -> callback(LevelFourState())
				CarAction.ToLevelFive -> callback(LevelFiveState())
				else -> callback(this)
			}
		}
	}

	inner class LevelFourState : StateHandler {
		init {
			carLottie.playLoopOn(
					levelFourLoopFrames[0],
					levelFourLoopFrames[1]
			)
		}

		override fun transition(action: CarAction, callback: (s: StateHandler) -> Unit) {
			when (action) {
				CarAction.ToIdle -> {
					playWateringExitSound()
					carLottie.playOnceThenOn(exitLevelFourFrames[0], exitLevelFourFrames[1]) {
						callback(IdleState())
					}
				}
				CarAction.ToLevelOne -> callback(LevelOneState())
				CarAction.ToLevelTwo -> callback(LevelTwoState())
				CarAction.ToLevelThree -> callback(LevelThreeState())
				CarAction.ToLevelFive -> callback(LevelFiveState())
				else -> callback(this)
			}
		}
	}

	inner class LevelFiveState : StateHandler {
		init {
			carLottie.playLoopOn(
					levelFiveLoopFrames[0],
					levelFiveLoopFrames[1]
			)
		}

		override fun transition(action: CarAction, callback: (s: StateHandler) -> Unit) {
			when (action) {
				CarAction.ToIdle -> {
					playWateringExitSound()
					carLottie.playOnceThenOn(exitLevelFiveFrames[0], exitLevelFiveFrames[1]) {
						callback(IdleState())
					}
				}
				CarAction.ToLevelOne -> callback(LevelOneState())
				CarAction.ToLevelTwo -> callback(LevelTwoState())
				CarAction.ToLevelThree -> callback(LevelThreeState())
				CarAction.ToLevelFour -> callback(LevelFourState())
				else -> callback(this)
			}
		}
	}

	/**
	 * transition must end by calling callback once, with either a new handler or itself. Otherwise
	 * transitioning stays true and updateState ignores every later request.
	 */
	interface StateHandler {
		fun transition(action: CarAction, callback: (s: StateHandler) -> Unit)
	}

	enum class CarAction {
		ToIdle,
		ToLevelOne,
		ToLevelTwo,
		ToLevelThree,
		ToLevelFour,
		ToLevelFive
	}

	/**
	 * The host can replace these actions. In this class, playWateringExitSound is invoked whenever
	 * a level state exits to idle.
	 */
	var playWateringEnterSound: () -> Unit = EmptyAction
	var playWateringExitSound: () -> Unit = EmptyTaskAction

	/**
	 * Holds the timer observers from scheduleDelayedPlay so that onDetachedFromWindow can dispose
	 * them together.
	 */
	private val disposables = disposable.CompositeDisposable(0)

	companion object {
		private const val DEFAULT_ATTENTION = 0F
		// Exposes lazily computed private sizes to code outside the class.
		fun attentionTextSizeOf(view: WateringCarView): Float = view.attentionTextSize
		fun carWidthOf(view: WateringCarView): Float = view.carWidth
		// A delay below zero is clamped to 0, and the default is 100 ms. The timer counts on the
		// computation scheduler and delivers on the main thread to a LambdaObserver wrapping
		// WateringSoundConsumer around player. The observer is then passed with the view's
		// disposables to runEach.
		private fun scheduleDelayedPlay(view: WateringCarView, delay: Long = 100L) {
			val player = { WateringEnterSoundPlayer(view) }
			val observer = io.reactivex.internal.observers.LambdaObserver<Long>(
					WateringSoundConsumer(player, 0),
					io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
					io.reactivex.internal.functions.Functions.EMPTY_ACTION,
					io.reactivex.internal.functions.Functions.emptyConsumer()
			)
			io.reactivex.Observable.timer(
					delay.coerceAtLeast(0L),
					TimeUnit.MILLISECONDS,
					io.reactivex.schedulers.Schedulers.computation()
			)
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(observer)
			runEach(observer, view.disposables)
		}
	}

}
