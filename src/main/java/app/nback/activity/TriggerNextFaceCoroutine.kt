package app.nback.activity

import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity

/**
 * Takes about 1 s; buttons stay disabled the whole time so one face cannot be answered twice.
 */
suspend fun NBackActivity.triggerNextFaceImage() {
  NBackActivity.playSlideOut(this)
  // disable button clicks
  btnNegative.isEnabled = false
  btnPositive.isEnabled = false
  delay(500L)

  ivFeedback.animate().alpha(0f) // hide
  // swap to next image
  ivFaceImage.setImageResource(NBackActivity.pickNextDrawable(this))
  NBackActivity.playSlideIn(this)

  delay(500L)
  // re-enable button clicks
  btnNegative.isEnabled = true
  btnPositive.isEnabled = true
  trialCount++
}
