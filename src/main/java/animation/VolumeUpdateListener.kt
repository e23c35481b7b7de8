package animation

import android.animation.ValueAnimator
import focus.player.FocusExoAudioPlayer

/** Applies each animated value of a volume fade to the audio player. */
class VolumeUpdateListener(private val audioPlayer: FocusExoAudioPlayer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        audioPlayer.player.volume = animation.animatedValue as Float
    }
}
