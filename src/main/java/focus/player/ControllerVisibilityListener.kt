/*
 * Keeps the video controller on screen while playback is ready but paused, and shows the paused
 * group when the player allows a pause button.
 */
package focus.player

import android.view.View
import androidx.constraintlayout.widget.Group
import com.google.android.exoplayer2.Player
import tech.velvivan.base.media.FocusExoVideoPlayer
import tech.velvivan.jalrivia.teacher.R

class ControllerVisibilityListener(private val videoPlayer: FocusExoVideoPlayer) : Player.EventListener {
    private var controllerHideOnTouch = true

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // While paused, remember the hide-on-touch setting and keep the controller shown
        if (playbackState == Player.STATE_READY) {
            // Buffering, idle and ended states leave the views and the setting untouched.
            if (playWhenReady) {
                videoPlayer.findViewById<Group>(R.id.group_paused).visibility = View.GONE
                // Restores the value saved at the last pause; before any pause the saved value is
                // true.
                videoPlayer.controllerHideOnTouch = controllerHideOnTouch
            } else {
                if (videoPlayer.showPauseButton) {
                    videoPlayer.findViewById<Group>(R.id.group_paused).visibility = View.VISIBLE
                }
                controllerHideOnTouch = videoPlayer.controllerHideOnTouch
                videoPlayer.controllerHideOnTouch = false
            }
        }
    }
}
