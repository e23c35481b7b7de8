/*
 * Runs a two-back memory game. A face image slides in on each 3.5 second cycle, and the player
 * taps positive if it matches the image shown two trials earlier, or negative if not. initViews
 * picks the image set, then either starts training at once or shows a guide first.
 * onTrainingStarted builds the slide animators and then starts the lazy timer coroutine, which
 * needs them. The companion functions share state through the activity: pickNextDrawable fills and
 * shifts recentDrawables, checkAnswer compares its ends, and trialCount counts the images shown.
 */
package tech.velvivan.jalrivia.course.dimension.nback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.activity.BaseViewModelActivity
import app.guide.GuideDialogFragment
import app.nback.activity.FaceGuideDismissAction
import app.nback.activity.FaceImageIds
import com.alibaba.android.arouter.facade.annotation.Route
import coroutine.DimenUtils
import seltevik.DifficultyLevel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R
import kotlin.random.Random

@Route(path = "/course/n_back")
class NBackActivity : BaseViewModelActivity() {

  /**
   * Built in onTrainingStarted from the face image width. The timer loop plays them, so it must
   * not start before they exist.
   */
  lateinit var xIn: ObjectAnimator
  lateinit var alphaIn: ObjectAnimator

  lateinit var xOut: ObjectAnimator
  lateinit var alphaOut: ObjectAnimator

  lateinit var drawableArray: IntArray
  /**
   * Counts images already taken away. It is incremented after each slide-out, so during a trial it
   * equals that trial's zero-based index.
   */
  var trialCount = DEFAULT_VALUE
  /**
   * The last three shown images, oldest first once full; slot 2 holds the current one.
   */
  val recentDrawables = IntArray(3)

  override fun getLayoutId(): Int =
        R.layout.course_activity_n_back

  lateinit var scoreView: TextView
  lateinit var ivFeedback: ImageView
  lateinit var ivFaceImage: ImageView
  lateinit var btnNegative: AppCompatImageButton
  lateinit var btnPositive: AppCompatImageButton

  /**
   * Created with LAZY start, so nothing runs, not even the button listeners, until
   * onTrainingStarted calls start. Cancelling it ends the loop at its next delay.
   */
  val timer: Job by lazy {
    lifecycleScope.launch(start = CoroutineStart.LAZY) {
      btnPositive.setOnClickListener { checkAnswer(this@NBackActivity, true) }
      btnNegative.setOnClickListener { checkAnswer(this@NBackActivity, false) }
      while (isActive) {
        // Each pass shows a new image for 3000 ms, then slides it out and waits 500 ms, matching
        // the 500 ms animators.
        ivFaceImage.setImageResource(pickNextDrawable(this@NBackActivity))
        playSlideIn(this@NBackActivity)
        delay(3000)
        playSlideOut(this@NBackActivity)
        delay(500)
        trialCount++
      }
    }
  }

  override fun initViews() {
    // Level ONE, level TWO and every other level each use a different image set; the guide images
    // below follow the same split.
    drawableArray = when (viewModel.level) {
      DifficultyLevel.ONE -> FaceImageIds.faceImageIds
      DifficultyLevel.TWO -> FaceImageIds.faceFeedbackIds
      else -> FaceImageIds.faceAltIds
    }
    scoreView = findViewById(R.id.tv_score_face_game)
    ivFaceImage = findViewById(R.id.iv_face_image)
    ivFeedback = findViewById(R.id.iv_feedback_face_game)
    btnNegative = findViewById(R.id.btn_negative_face_game)
    btnPositive = findViewById(R.id.btn_positive_face_game)
    viewModel.score.observe(this, Observer { scoreView.text = it.toString() })

    // When this preference is true, the guide is skipped and training starts directly.
    if (viewModel.repository.preferences.getBoolean("key_face_show_guide")) {
      startTraining()
      return
    }

    val guideImages = when (viewModel.level) {
      DifficultyLevel.ONE -> intArrayOf(R.drawable.course_img_shape_guide)
      DifficultyLevel.TWO -> intArrayOf(R.drawable.course_img_face_guide)
      else -> intArrayOf(R.drawable.course_img_animal_guide)
    }

    // Builds a 300 by 90 dp button, anchored to the bottom-start of the parent with a 36 dp bottom
    // margin and a 226 dp left margin. It is handed to the guide dialog along with the images.
    val lp = ConstraintLayout.LayoutParams(DimenUtils.dp2px(300f), DimenUtils.dp2px(90f)).apply {
      bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
      startToStart = ConstraintLayout.LayoutParams.PARENT_ID
      bottomMargin = DimenUtils.dp2px(36f)
      leftMargin = DimenUtils.dp2px(226f)
    }
    val target = AppCompatImageButton(ContextThemeWrapper(this, R.style.course_RoundButton), null)
    target.layoutParams = lp
    target.setImageResource(R.drawable.course_ic_nback_correct)
    target.setBackgroundResource(R.drawable.course_round_button_background)
    val dialogFragment = GuideDialogFragment(guideImages, target)
    dialogFragment.setOnDismiss(FaceGuideDismissAction(this))
    dialogFragment.show(supportFragmentManager, GuideDialogFragment::class.java.simpleName)
  }

  override fun onTrainingStarted() {
    super.onTrainingStarted()
    // The slide distance is the image's layout width, so the image enters from one width to the
    // right and leaves one width to the left.
    val width = ivFaceImage.layoutParams.width.toFloat()
    xOut = ObjectAnimator.ofFloat(ivFaceImage, "translationX", 0f, -width).setDuration(500)
    alphaOut = ObjectAnimator.ofFloat(ivFaceImage, "alpha", 1f, 0f).setDuration(500)
    xIn = ObjectAnimator.ofFloat(ivFaceImage, "translationX", width, 0f).setDuration(500)
    alphaIn = ObjectAnimator.ofFloat(ivFaceImage, "alpha", 0f, 1f).setDuration(500)
    // The animators must be assigned before this call, since the coroutine's first pass plays
    // them.
    timer.start()
  }

  override fun onTrainingEnded() {
    // The buttons are disabled and their listeners dropped, so no answer is scored after the end.
    btnPositive.isEnabled = false
    btnNegative.isEnabled = false
    btnPositive.setOnClickListener(null)
    btnNegative.setOnClickListener(null)
    if (timer.isActive) {
      timer.cancel()
    }
    super.onTrainingEnded()
  }

  companion object {

    const val DEFAULT_VALUE = 0

    // The answer is right when the first and the last of the three recent images match
    fun checkAnswer(activity: NBackActivity, positive: Boolean) {
      // Before the third image there is nothing two back to compare, so presses are ignored.
      // Example: while trialCount is 2, slots 0 and 2 hold the first and third images.
      if (activity.trialCount >= 2) {
        val match = activity.recentDrawables[0] == activity.recentDrawables[2]
        // An answer is correct when it is positive on a match or negative on a mismatch.
        if (positive && match || !positive && !match) {
          activity.viewModel.incrementScore()
          activity.soundPlayer.playCorrect()
          activity.ivFeedback.setImageResource(R.drawable.course_ic_right)
          // The feedback fades in over 500 ms right away and fades out after a 500 ms delay, so it
          // shows for about one second.
          activity.lifecycleScope.launch {
            delay(500)
            activity.ivFeedback.animate().setDuration(500).alpha(0f)
          }
        } else {
          activity.viewModel.decrementScore()
          activity.soundPlayer.playWrong()
          activity.ivFeedback.setImageResource(R.drawable.course_ic_wrong)
          activity.lifecycleScope.launch {
            delay(500)
            activity.ivFeedback.animate().setDuration(500).alpha(0f)
          }
        }
        activity.ivFeedback.animate().setDuration(500).alpha(1f)
      }
    }

    fun pickNextDrawable(activity: NBackActivity): Int {
      // From the fourth image on, the two-back image is reused when Random.nextInt(100) lands in
      // 51..99, which is 49 times in 100. Otherwise a random image is picked, which may still
      // match. The window then shifts left. Example: slots [A,B,C] become [B,C,B] on a reuse,
      // which is a match.
      val next = if (activity.trialCount > 2) {
        val picked = if (Random.nextInt(100) > 50) {
          activity.recentDrawables[1]
        } else {
          activity.drawableArray[Random.nextInt(activity.drawableArray.size)]
        }
        activity.recentDrawables[0] = activity.recentDrawables[1]
        activity.recentDrawables[1] = activity.recentDrawables[2]
        activity.recentDrawables[2] = picked
        picked
      } else {
        // The first three images fill slots 0, 1 and 2 by trialCount, without shifting.
        activity.drawableArray[Random.nextInt(activity.drawableArray.size)]
          .apply {
            activity.recentDrawables[activity.trialCount % activity.recentDrawables.size] = this
          }
      }
      return next
    }

    /**
     * Each call makes a fresh AnimatorSet that plays the shared slide and fade animators together.
     */
    fun playSlideOut(activity: NBackActivity) {
      AnimatorSet().apply {
        playTogether(activity.xOut, activity.alphaOut)
      }.start()
    }

    fun playSlideIn(activity: NBackActivity) {
      AnimatorSet().apply {
        playTogether(activity.xIn, activity.alphaIn)
      }.start()
    }
  }
}
