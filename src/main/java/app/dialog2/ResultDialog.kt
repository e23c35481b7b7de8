/*
 * Builds a result dialog that shows a score, a coin reward and a description, and passes button
 * taps to the caller's callbacks. onCreate inflates the layout and binds each view. Every button
 * runs its callback and then dismisses the dialog. The read-report button is shown, and gets a
 * listener, only when showReadReport is true.
 */
package app.dialog2

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.Logs
import app.sound.ScoreDialogSoundPlayer
import app.ui.wrapWithAutoSize
import com.google.android.material.button.MaterialButton
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class ResultDialog(
    context: Context,
    private val score: Int,
    private val coins: Int,
    private val description: CharSequence,
    private val showReadReport: Boolean,
    @JvmField val onReadReport: () -> Unit,
    @JvmField val onActionContinue: () -> Unit
) : AlertDialog(wrapWithAutoSize(context), R.style.base_DialogTheme_Translucent) {

    private val player = ScoreDialogSoundPlayer(context)

    init {
        // Back presses and outside taps cannot close the dialog, so only a button can close it.
        setCancelable(false)
    }

    override fun dismiss() {
        super.dismiss()
        Logs.info("TrainingResultDialog, dismiss")
        // Runs after super.dismiss. Every button goes through here, so the score player's sound
        // pool is released when any button closes the dialog.
        player?.soundPool?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logs.info("TrainingResultDialog, onCreate")
        setContentView(R.layout.course_layout_result_dialog)
        window?.let { DimenUtils.immersiveMode(it) }
        findViewById<ConstraintLayout>(R.id.score_container)!!.let {
            // Doubling the camera distance flattens the perspective of any 3D rotation on this
            // container; reward_container below gets the same change.
            it.cameraDistance = it.cameraDistance * 2
        }
        findViewById<ConstraintLayout>(R.id.reward_container)!!.let {
            it.cameraDistance = it.cameraDistance * 2
        }
        findViewById<AppCompatTextView>(R.id.text_score)!!.text = score.toString()
        // The callback runs before dismiss, so it runs while the dialog is still showing.
        findViewById<AppCompatButton>(R.id.btn_score_continue)!!.setOnClickListener {
            onActionContinue()
            dismiss()
        }
        findViewById<MaterialButton>(R.id.btn_reward_read_report)!!.visibility = if (showReadReport) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(R.id.text_reward_description)!!.text = description
        findViewById<AppCompatTextView>(R.id.text_reward_coin)!!.text = context.getString(R.string.course_focus_coin, coins)
        findViewById<AppCompatButton>(R.id.btn_reward_continue_training)!!.setOnClickListener {
            onActionContinue()
            dismiss()
        }
        if (showReadReport) {
            findViewById<MaterialButton>(R.id.btn_reward_read_report)!!.setOnClickListener {
                onReadReport()
                dismiss()
            }
        }
    }

}
