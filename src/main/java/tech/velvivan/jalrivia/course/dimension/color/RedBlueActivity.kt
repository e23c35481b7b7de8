/*
 * Runs a red/blue color-matching drill in which a color word is shown in red or blue ink, and the
 * player must press the button for the ink color, not for the word. initViews picks which strings
 * to use by difficulty level, then either starts training at once or first shows a guide dialog.
 * onTrainingStarted draws the first question and attaches one debounced listener per answer
 * button. Each listener sends the result to handleAnswer, which updates the score, plays a sound
 * and launches the feedback coroutine. onTrainingEnded removes the listeners so that no further
 * answers are scored.
 */
package tech.velvivan.jalrivia.course.dimension.color

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import app.activity.BaseViewModelActivity
import app.guide.GuideDialogFragment
import app.observer.LiveDataDispatcher
import coroutine.DimenUtils
import course.feedback.RedBlueFeedbackCoroutine
import course.feedback.RedBlueGuideAction
import seltevik.DifficultyLevel
import java.util.Random
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R

/**
 * 红蓝配对
 */
@Route(path = "/course/red_blue")
class RedBlueActivity : BaseViewModelActivity() {

    lateinit var tvScore: TextView
    private lateinit var btnColorRed: Button
    private lateinit var btnColorBlue: Button
    private lateinit var btnQuestion: Button
    lateinit var ivFeedback: ImageView
    /**
     * Holds a color resource id, not a resolved color int, and stays -1 until a question is shown,
     * so it matches neither answer before then.
     */
    private var currentColor: Int = -1
    private val colorRed: Int = R.color.course_colorGameRed
    private val colorBlue: Int = R.color.course_colorGameBlue
    private lateinit var textArray: IntArray
    /**
     * Must be declared after colorRed and colorBlue, because properties are initialized in
     * declaration order; placed above them, it would capture two zeros.
     */
    private val colorChoices = intArrayOf(colorBlue, colorRed)
    private val random = Random()

    override fun initViews() {
        tvScore = findViewById(R.id.tv_score_red_blue)
        btnColorRed = findViewById<AppCompatButton>(R.id.btn_negative_red_blue)
        btnColorBlue = findViewById<AppCompatButton>(R.id.btn_positive_red_blue)
        btnQuestion = findViewById<AppCompatButton>(R.id.btn_question_red_blue)
        ivFeedback = findViewById<AppCompatImageView>(R.id.iv_feedback_red_blue)

        // Level THREE labels the buttons and questions with the spelling strings, and every other
        // level uses the plain color names.
        when (viewModel.level == DifficultyLevel.THREE) {
            true -> {
                findViewById<AppCompatButton>(R.id.btn_positive_red_blue).setText(R.string.course_blue_spelling)
                findViewById<AppCompatButton>(R.id.btn_negative_red_blue).setText(R.string.course_red_spelling)
                textArray = intArrayOf(R.string.course_blue_spelling, R.string.course_red_spelling)
            }
            else -> {
                findViewById<AppCompatButton>(R.id.btn_positive_red_blue).setText(R.string.course_blue)
                findViewById<AppCompatButton>(R.id.btn_negative_red_blue).setText(R.string.course_red)
                textArray = intArrayOf(R.string.course_blue, R.string.course_red)
            }
        }

        viewModel.score.observe(this, LiveDataDispatcher(this))

        val showGuide = viewModel.repository.preferences.getBoolean("key_red_blue_show_guide")
        if (showGuide) {
            startTraining()
        } else {

            // The guide preview always shows red ink with a random word, matching the red button
            // drawn over the guide image.
            btnQuestion.setText(textArray[random.nextInt(textArray.size)])
            currentColor = colorRed
            btnQuestion.setTextColor(ContextCompat.getColor(this, currentColor))
            // Button shown together with the guide image
            GuideDialogFragment(
                intArrayOf(
                    R.drawable.course_img_guide_red_blue
                ),
                (AppCompatButton(
                    androidx.appcompat.view.ContextThemeWrapper(this, R.style.course_RoundButton),
                    null
                ).apply {
                    // The button is 300×90 dp, anchored to the parent's bottom-end corner, with a
                    // 90 dp bottom margin and a 226 dp right margin.
                    layoutParams = ConstraintLayout.LayoutParams(
                        DimenUtils.dp2px(300f),
                        DimenUtils.dp2px(90f)
                    ).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = DimenUtils.dp2px(90f)
                        rightMargin = DimenUtils.dp2px(226f)
                    }
                    setText(R.string.course_red)
                    setTextColor(ContextCompat.getColor(this@RedBlueActivity, R.color.course_colorGameRed))
                    setBackgroundResource(R.drawable.course_round_button_background)
                })
            ).apply {
                onDismiss = RedBlueGuideAction(this@RedBlueActivity)
            }.show(
                supportFragmentManager,
                GuideDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * The word and the ink are drawn independently. For example, the word "blue" in red ink
     * expects the red button, and about half of all questions have a word that differs from its
     * ink.
     */
    fun refreshQuestion() {
        btnQuestion.setText(textArray[random.nextInt(textArray.size)])
        currentColor = colorChoices[random.nextInt(colorChoices.size)]
        btnQuestion.setTextColor(ContextCompat.getColor(this, currentColor))
    }

    override fun onTrainingEnded() {
        // Listeners are cleared before super runs, so no taps can change the score once training
        // has ended.
        btnColorBlue.setOnClickListener(null)
        btnColorRed.setOnClickListener(null)
        super.onTrainingEnded()
    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        // Refreshes the question before the listeners are attached, so the first tap never
        // compares against the initial -1.
        refreshQuestion()
        btnColorBlue.setOnClickListener(ColorClickListener(500, this))
        btnColorRed.setOnClickListener(DiffClickListener(500, this))
    }

    companion object {
        /**
         * A right answer adds to the score and a wrong one subtracts from it. Either way, the
         * feedback coroutine runs in lifecycleScope, so it is cancelled when the activity is
         * destroyed.
         */
        fun handleAnswer(activity: RedBlueActivity, isRight: Boolean) {
            when (isRight) {
                true -> {
                    activity.viewModel.incrementScore()
                    activity.soundPlayer.playCorrect()
                    activity.ivFeedback.setImageResource(R.drawable.course_ic_right)
                }
                else -> {
                    activity.soundPlayer.playWrong()
                    activity.viewModel.decrementScore()
                    activity.ivFeedback.setImageResource(R.drawable.course_ic_wrong)
                }
            }
            activity.lifecycleScope.launch {
                val feedbackCoroutine = RedBlueFeedbackCoroutine(activity)
                feedbackCoroutine.invoke()
            }
        }
    }

    /**
     * Handles the blue button. A tap counts only if more than delta ms have passed since the last
     * counted tap; since lastClickTime starts at 0, the first tap always counts. Each listener
     * keeps its own timer, so taps on the two buttons are not debounced against each other.
     */
    private class ColorClickListener(private val delta: Long, private val activity: RedBlueActivity) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > delta) {
                lastClickTime = currentTime
                handleAnswer(activity, activity.currentColor == activity.colorBlue)
            }
        }
    }

    /**
     * Handles the red button with the same debounce rule; the answer is right only when the
     * current ink is red.
     */
    private class DiffClickListener(private val delta: Long, private val activity: RedBlueActivity) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > delta) {
                lastClickTime = currentTime
                handleAnswer(activity, activity.currentColor == activity.colorRed)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.course_activity_red_blue
}
