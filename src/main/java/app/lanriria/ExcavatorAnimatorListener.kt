/*
 * Links an excavator animation to sound and speed: on start it chooses a sound by the activity's
 * currentLevel, and on end it passes the activity's attentionValue to updateExcavationSpeed.
 */
package app.lanriria

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity

internal class ExcavatorAnimatorListener(private val activity: LanriRiaGameActivity) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        when (activity.currentLevel) {
            // Levels 3 and 4 play the suction-gold clip and level 5 the excavate clip; any other
            // level plays nothing. switchSound runs first so the previous switchable stream is
            // stopped.
            3, 4 -> {
                val player = activity.gameController
                player.switchSound(LanriRiaSoundPlayer.SUCTION_GOLD)
                player.sounds[LanriRiaSoundPlayer.SUCTION_GOLD]?.let { player.play(it, true) }
            }
            5 -> {
                val player = activity.gameController
                player.switchSound(LanriRiaSoundPlayer.EXCAVATE)
                player.sounds[LanriRiaSoundPlayer.EXCAVATE]?.let { player.play(it, true) }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        activity.updateExcavationSpeed(activity.attentionValue)
    }
}
