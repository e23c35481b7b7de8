/*
 * Runs a colour-word judging game: a button shows a colour name drawn in the ink of a possibly
 * different colour, and the player answers whether word and ink match. initViews either shows a
 * guide dialog with a fixed matching example or starts the countdown. onTrainingStarted deals the
 * first question and attaches the answer listeners, and onTrainingEnded removes them again. Each
 * answer goes through handleAnswer, which adjusts the view model's score, plays a sound, sets the
 * feedback icon and launches a feedback coroutine; questionColor and answerColor are the state the
 * listeners compare.
 */
package tech.velvivan.jalrivia.course.dimension.color

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import app.activity.BaseViewModelActivity
import app.guide.GuideDialogFragment
import app.observer.LiveDataDispatcher
import coroutine.DimenUtils
import course.feedback.ColorJudgeFeedbackCoroutine
import course.feedback.ColorJudgeGuideAction
import seltevik.DifficultyLevel
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R
import java.util.Random

@Route(path = "/course/color_judge")
class ColorJudgeActivity : BaseViewModelActivity() {

  /**
   * True only at difficulty THREE, where the question shows colorNameSpelling instead of
   * colorName.
   */
  private var useSpelling: Boolean = false

  lateinit var tvScore: TextView
  private lateinit var btnPositive: Button
  private lateinit var btnNegative: Button
  private lateinit var btnQuestion: Button
  lateinit var ivFeedback: ImageView

  private val random = Random()
  /**
   * Colour named by the question text; an answer is a match when this equals answerColor, the
   * colour used to draw that text.
   */
  private var questionColor: GameColor = GameColor.RED
  private var answerColor: GameColor = GameColor.RED
  private val colorValues by lazy { GameColor.values() }
  private val colorCount by lazy { colorValues.size }

  override fun getLayoutId(): Int {
    return R.layout.course_activity_color_judge
  }

  override fun initViews() {
    tvScore = findViewById(R.id.tv_score_color_judge)
    btnPositive = findViewById(R.id.btn_positive_color_judge)
    btnNegative = findViewById(R.id.btn_negative_color_judge)
    ivFeedback = findViewById(R.id.iv_feedback_color_judge)
    btnQuestion = findViewById(R.id.btn_question_color_judge)
    useSpelling = viewModel.level == DifficultyLevel.THREE
    viewModel.score.observe(this, LiveDataDispatcher(this))
    // Once the guide flag is set the countdown starts directly; otherwise the guide dialog is shown first.
    if (!viewModel.repository.preferences.getBoolean("key_color_show_guide")) {
      // The guide example shows RED drawn in RED, a matching pair.
      questionColor = GameColor.RED
      answerColor = questionColor
      btnQuestion.setText(
          (if (useSpelling) questionColor.colorNameSpelling else questionColor.colorName))
      btnQuestion.setTextColor(ContextCompat.getColor(this, answerColor.colorRes))
      GuideDialogFragment(
          intArrayOf(R.drawable.course_img_color_judge_guide),
          AppCompatButton(ContextThemeWrapper(this, R.style.course_RoundButton)).apply {
            // A fixed 300 by 90 dp button, pinned to the parent's bottom-start corner with a 90 dp
            // bottom margin and a 226 dp left margin.
            layoutParams = ConstraintLayout.LayoutParams(DimenUtils.dpToPx(300f), DimenUtils.dpToPx(90f)).apply {
              bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
              startToStart = ConstraintLayout.LayoutParams.PARENT_ID
              bottomMargin = DimenUtils.dpToPx(90f)
              leftMargin = DimenUtils.dpToPx(226f)
            }
            setText(R.string.course_yes)
            setBackgroundResource(R.drawable.course_round_button_background)
          }
      ).apply {
        setOnDismiss(ColorJudgeGuideAction(this@ColorJudgeActivity))
      }.show(supportFragmentManager, GuideDialogFragment::class.java.simpleName)
    } else {
      startCountdown()
    }
  }

  override fun onTrainingEnded() {
    // Clearing the listeners stops clicks made after the end from changing the score.
    btnPositive.setOnClickListener(null)
    btnNegative.setOnClickListener(null)
    super.onTrainingEnded()
  }

  override fun onTrainingStarted() {
    super.onTrainingStarted()
    // The question is dealt before the listeners are attached, so the first click judges a freshly
    // drawn pair rather than the guide's RED placeholder.
    nextQuestion()
    btnPositive.setOnClickListener(PositiveClickListener(activity = this))
    btnNegative.setOnClickListener(NegativeClickListener(activity = this))
  }

  fun nextQuestion() {
    questionColor = colorValues[random.nextInt(colorCount)]
    // nextInt(100) gives 0 to 99 and only 51 to 99 pass, so 49% of questions force a match. The
    // rest pick an ink independently, which still matches one time in colorCount. With 4 colours,
    // a match occurs 0.49 + 0.51/4 ≈ 62% of the time.
    answerColor = if (random.nextInt(100) > 50) questionColor else colorValues[random.nextInt(colorCount)]
    btnQuestion.setText(if (useSpelling) questionColor.colorNameSpelling else questionColor.colorName)
    btnQuestion.setTextColor(ContextCompat.getColor(this, answerColor.colorRes))
  }

  /** Answers "matches"; clicks within [wait] ms of the last handled click are ignored. */
  class PositiveClickListener(
      val wait: Long = 500L,
      val activity: ColorJudgeActivity
  ) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
      val currentTimeMillis = System.currentTimeMillis()
      // lastClickTime starts at 0, so the first click always passes. With wait 500, a click at
      // 1000 ms counts, one at 1400 ms is ignored, and one at 1600 ms counts again. Each listener
      // keeps its own timestamp, so the two buttons do not debounce each other.
      if (currentTimeMillis - lastClickTime > wait) {
        lastClickTime = currentTimeMillis
        handleAnswer(activity, activity.questionColor == activity.answerColor)
      }
    }
  }

  /** Answers "does not match"; clicks within [wait] ms of the last handled click are ignored. */
  class NegativeClickListener(
      val wait: Long = 500L,
      val activity: ColorJudgeActivity
  ) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
      val currentTimeMillis = System.currentTimeMillis()
      if (currentTimeMillis - lastClickTime > wait) {
        lastClickTime = currentTimeMillis
        handleAnswer(activity, activity.questionColor != activity.answerColor)
      }
    }
  }

  companion object {

    fun handleAnswer(activity: ColorJudgeActivity, result: Boolean) {
      if (result) {
        activity.viewModel.incrementScore()
        activity.soundPlayer.playCorrect()
        activity.ivFeedback.setImageResource(R.drawable.course_ic_right)
      } else {
        activity.soundPlayer.playWrong()
        activity.viewModel.decrementScore()
        activity.ivFeedback.setImageResource(R.drawable.course_ic_wrong)
      }
      // The feedback coroutine runs in lifecycleScope and is cancelled if the activity is
      // destroyed.
      activity.lifecycleScope.launch(block = ColorJudgeFeedbackCoroutine(activity, null))
    }

    const val INITIAL_INDEX = 0

  }
}
