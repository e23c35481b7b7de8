/*
 * Shows a race car as a Lottie animation sized to a fixed dp footprint, with the look and
 * behaviour for each car level supplied by an inner strategy object. The current strategy starts
 * playback at construction. Changing carLevel while attached runs the old strategy's runEnter,
 * then swaps in the new strategy and runs its runExit, so each level's frame ranges play in that
 * order. Levels four and five also play a sound when their strategy is built. The sound pool is
 * released on detach or through releaseSound().
 */
package tech.velvivan.jalrivia.course.game.newrace

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import coroutine.DimenUtils
import app.ui.playFromAssets
import app.ui.playLoop
import app.ui.playOnceThen
import course.newrace.car.NewRaceCarCompositionListener
import course.newrace.car.RaceSoundPack
import course.newrace.car.RaceSoundPackFactory

class NewRaceCarView(context: Context, attrs: AttributeSet?) : LottieAnimationView(context, attrs, 0) {

    companion object {
        const val NO_OFFSET = 0
    }

    val carWidth = DimenUtils.dpToPx(133f)
    private val carHeight = DimenUtils.dpToPx(200f)
    /**
     * Built on first access, so a detach while no sound has played still creates the pack just to
     * release it.
     */
    private val soundHelper: RaceSoundPack by lazy(RaceSoundPackFactory(context))

    /**
     * Passed to playLoop by levels four to seven when they start looping.
     */
    var flipped = false

    /** Mirrors the car horizontally, so it drives the other way. */
    fun flip() {
        // Negating toggles the mirror: scaleX 1 becomes -1, and a second call restores 1.
        scaleX = -scaleX
    }

    fun pause() = pauseAnimation()

    fun resume() = resumeAnimation()

    var carLevel: CarLevel = CarLevel.ONE
        set(value) {
            // While detached the assignment is ignored, and setting the level the car already has
            // does nothing.
            if (isAttachedToWindow) {
                if (strategy.level != value) {
                    // Let the current car finish its leaving animation before switching to the new level
                    strategy.runEnter {
                        strategy = when (value) {
                            CarLevel.ONE -> LevelOneCar()
                            CarLevel.TWO -> LevelTwoCar()
                            CarLevel.THREE -> LevelThreeCar()
                            CarLevel.FOUR -> LevelFourCar()
                            CarLevel.FIVE -> LevelFiveCar()
                            CarLevel.SIX -> LevelSixCar()
                            CarLevel.SEVEN -> LevelSevenCar()
                        }
                        // For levels one to three the task runs at once; higher levels first load
                        // their assets and play frames 0–9.
                        strategy.runExit(CarViewTask(this))
                    }
                }
            }
        }

    fun releaseSound() = soundHelper.soundPool.release()

    var strategy: CarStrategy = LevelOneCar()

    init {
        // Runs after the strategy field above is set, so it always starts level one.
        strategy.play()
    }

    abstract inner class CarStrategy(val level: CarLevel) {

        open fun play() {
            // The base levels loop the whole composition.
            repeatCount = LottieDrawable.INFINITE
            playFromAssets(level.imageAssetsFolder, level.jsonAssetsPath, NewRaceCarCompositionListener(this@NewRaceCarView))
        }

        open fun runEnter(r: () -> Unit) = r()

        open fun runExit(r: () -> Unit) = r()
    }

    inner class LevelOneCar : CarStrategy(CarLevel.ONE)

    inner class LevelTwoCar : CarStrategy(CarLevel.TWO)

    inner class LevelThreeCar : CarStrategy(CarLevel.THREE)

    inner class LevelFourCar : CarStrategy(CarLevel.FOUR) {

        /**
         * Building this strategy plays its sound, but only if the pack has an entry under this
         * key.
         */
        init {
            soundHelper.apply {
                soundEffects["LEVEL_FOUR_SOUND"]?.let { play(it) }
            }
        }

        /**
         * Loops only frames 10–36; frames 0–9 and from 37 on are kept for runExit and runEnter.
         */
        override fun play() = playLoop(10, 36, flipped)

        override fun runEnter(r: () -> Unit) = playOnceThen(37, 42, r)

        override fun runExit(r: () -> Unit) {
            playFromAssets(level.imageAssetsFolder, level.jsonAssetsPath) { playOnceThen(0, 9, r) }
        }
    }

    inner class LevelFiveCar : CarStrategy(CarLevel.FIVE) {

        init {
            soundHelper.apply {
                soundEffects["LEVEL_FIVE_SOUND"]?.let { play(it) }
            }
        }

        override fun play() = playLoop(10, 36, flipped)

        override fun runEnter(r: () -> Unit) = playOnceThen(37, 42, r)

        override fun runExit(r: () -> Unit) {
            playFromAssets(level.imageAssetsFolder, level.jsonAssetsPath) { playOnceThen(0, 9, r) }
        }
    }

    inner class LevelSixCar : CarStrategy(CarLevel.SIX) {
        override fun play() = playLoop(10, 36, flipped)

        override fun runEnter(r: () -> Unit) = playOnceThen(37, 44, r)

        override fun runExit(r: () -> Unit) {
            playFromAssets(level.imageAssetsFolder, level.jsonAssetsPath) { playOnceThen(0, 9, r) }
        }
    }

    inner class LevelSevenCar : CarStrategy(CarLevel.SEVEN) {
        override fun play() = playLoop(10, 36, flipped)

        override fun runEnter(r: () -> Unit) = playOnceThen(37, 44, r)

        override fun runExit(r: () -> Unit) {
            playFromAssets(level.imageAssetsFolder, level.jsonAssetsPath) { playOnceThen(0, 9, r) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps carWidth unless the spec limits it: if carWidth is 399 px and the
        // parent gives AT_MOST 300, the width is 300; EXACTLY uses the parent's size.
        val width = resolveSize(carWidth, widthMeasureSpec)
        val height = resolveSize(carHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called after the superclass detach, so this view's animation is handled before the
        // shared pool goes.
        soundHelper.soundPool.release()
    }

}
