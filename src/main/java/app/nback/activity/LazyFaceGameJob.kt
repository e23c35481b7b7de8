package app.nback.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity

class LazyFaceGameJob(
  private val activity: NBackActivity,
) : () -> Job {
  /**
   * launchWhenStarted pauses this block whenever the activity drops below the started state.
   */
  override fun invoke(): Job = activity.lifecycleScope.launchWhenStarted {
    activity.btnPositive.setOnClickListener(NBackCMDListener(activity, 0))
    activity.btnNegative.setOnClickListener(NBackCMDListener(activity, 1))

    val animTimer = 2000L
    while (true) {
      // Example: with trialCount starting at 0, faces at counts 0 and 1 each play for two and a
      // half seconds, then the third face waits for an answer.
      if (activity.trialCount < 2) {
        activity.ivFaceImage.setImageResource(NBackActivity.pickNextDrawable(activity))
        NBackActivity.playSlideIn(activity)
        delay(animTimer)
        NBackActivity.playSlideOut(activity)
        // wait slightly ..
        delay(500L)
        activity.trialCount++
        continue
      }

      // show stimuli animation
      val imgId = NBackActivity.pickNextDrawable(activity)
      activity.ivFaceImage.setImageResource(imgId)
      NBackActivity.playSlideIn(activity)
      // show btn
      activity.btnPositive.visibility = View.VISIBLE
      activity.btnNegative.visibility = View.VISIBLE
      activity.btnPositive.animate().alpha(1f).start()
      activity.btnNegative.animate().alpha(1f).start()

      // The last face is not counted here and stays on screen until a button is pressed.
      break
    }
  }
}
