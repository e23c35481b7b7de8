/*
 * Accepts a click only if more than interval ms have passed since the last accepted one (with
 * 1000, a tap 600 ms later is dropped), then finishes if training is done, else calls
 * onBackPressed.
 */
package tech.velvivan.jalrivia.course.video

import android.view.View

class DebouncedClickListener(private val interval: Long = 1000L, private val activity: GroupMeditationActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            activity.apply {
                if (isTrainingDone()) {
                    finish()
                } else {
                    onBackPressed()
                }
            }
        }
    }
}
