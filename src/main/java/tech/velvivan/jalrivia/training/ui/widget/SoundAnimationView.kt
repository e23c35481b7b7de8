/*
 * A Lottie view used as a sound toggle. At rest it is paused on frame 74. toggleSound either
 * returns to that frame and calls stopSound, or loops frames 75 to 80 at 0.2 speed and calls
 * startSound. The owner supplies both callbacks, which default to doing nothing.
 */
package tech.velvivan.jalrivia.training.ui.widget

import android.content.Context
import android.util.AttributeSet
import app.ui.playLoop
import com.airbnb.lottie.LottieAnimationView
import tech.velvivan.jalrivia.teacher.R

class SoundAnimationView(context: Context, attrs: AttributeSet?) : LottieAnimationView(context, attrs, 0) {

    var playing = false
    var stopSound: () -> Unit = {}
    var startSound: () -> Unit = {}

    companion object {
        private val PLAY_FRAMES = intArrayOf(75, 80)
    }

    init {
        setAnimation(R.raw.training_sound_animation)
        resetAnimation()
    }

    fun resetAnimation() {
        setFrame(74)
        pauseAnimation()
    }

    fun toggleSound() {
        if (playing) {
            playing = false
            resetAnimation()
            stopSound()
        } else {
            playing = true
            speed = 0.2f
            playLoop(PLAY_FRAMES[0], PLAY_FRAMES[1])
            startSound()
        }
    }
}
