/*
 * Shows the outcome of a feedback submission as a dialog-style screen. It reads the boolean extra
 * "EXTRA_FEEDBACK_SUCCESS" and picks an animated result drawable and matching texts; a missing
 * extra counts as failure. Back closes every activity in the task affinity and, only on success,
 * navigates to "/app/main".
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseDialogActivity
import app.focus.training.Navigator
import tech.velvivan.base.ui.widget.ResultAnimateDrawable
import tech.velvivan.jalrivia.teacher.R

class FeedbackResultActivity : BaseDialogActivity() {

    /**
     * The lazy delegate reads the intent on first use inside onCreate, and the value is then
     * reused by onBackPressed.
     */
    private val successFlag by lazy {
        intent.getBooleanExtra("EXTRA_FEEDBACK_SUCCESS", false)
    }

    private val isFeedbackSuccess: Boolean
        get() = successFlag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_activity_feedback_result)

        val imgResult = findViewById<ImageView>(R.id.img_result)
        val resultDrawable = ResultAnimateDrawable()
        resultDrawable.setSuccess(isFeedbackSuccess)
        imgResult.background = resultDrawable

        if (isFeedbackSuccess) {
            findViewById<AppCompatTextView>(R.id.text_feedback_result).setText(R.string.preference_feedback_success)
            findViewById<AppCompatTextView>(R.id.text_feedback_result_hint).setText(R.string.preference_feedback_success_hint)
        } else {
            findViewById<AppCompatTextView>(R.id.text_feedback_result).setText(R.string.preference_feedback_fail)
            findViewById<AppCompatTextView>(R.id.text_feedback_result_hint).setText(R.string.preference_feedback_fail_hint)
        }
    }

    override fun onBackPressed() {
        // finishAffinity replaces the default back handling. After a failure, back leaves the task
        // without opening another screen.
        finishAffinity()
        if (isFeedbackSuccess) {
            Navigator.navigateTo("/app/main")
        }
    }
}
