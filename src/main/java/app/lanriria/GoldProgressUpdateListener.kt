/*
 * Plays digging sounds at set points of an animation with Float values, chosen by id. Id 0 plays
 * the shovel sound on levels 1 and 2 whenever the value lies within 0.495 to 0.55, which can
 * happen on several frames in a row. Any other id starts the big excavator sound once, passing
 * true to play. It checks its window only while the activity is not yet excavating and the
 * excavator has started, then sets isExcavating so later frames skip it.
 */
package app.lanriria

import android.animation.ValueAnimator
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity

// The id selects between the shovel sound and the big excavator sound.
class GoldProgressUpdateListener:
    ValueAnimator.AnimatorUpdateListener {
    val activity: LanriRiaGameActivity
    val id: Int
    constructor(activity: LanriRiaGameActivity, id: Int) {
        this.activity = activity
        this.id = id
    }
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (this.id) {
            0 -> {
                val level = activity.currentLevel
                if (level == 1 || level == 2) {
                    val floatValue = (valueAnimator.animatedValue as Float).toDouble()
                    // Both ends are inclusive. A frame step that jumps the window, such as 0.49
                    // then 0.56, plays nothing.
                    if (0.495 <= floatValue && floatValue <= 0.55) {
                        val soundManager = activity.gameController
                        soundManager.switchSound("SHOVEL")
                        val sound = soundManager.sounds["SHOVEL"]
                        if (sound != null) {
                            soundManager.play(sound)
                        }
                    }
                }
                return
            }

            else -> {
                if (!activity.isExcavating && activity.excavatorStarted) {
                    val floatValue = (valueAnimator.animatedValue as Float).toDouble()
                    // This window is only 0.01 wide, so coarse frame steps can skip it, and the
                    // sound then never starts.
                    if (0.79 <= floatValue && floatValue <= 0.8) {
                        val soundManager = activity.gameController
                        val sound = soundManager.sounds["BIG_EXCAVATOR_DIG_GOLD"]
                        if (sound != null) {
                            soundManager.play(sound, true)
                        }
                        // This is set even when the sound is missing, so later frames stop
                        // checking either way.
                        activity.isExcavating = true
                    }
                }
                return
            }
        }
    }
}
