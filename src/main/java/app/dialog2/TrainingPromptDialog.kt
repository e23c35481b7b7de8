/*
 * Builds a dialog that cannot be cancelled and has one of two layouts, picked by variant.
 * DEFAULT_MODE (0) shows focusCoin through formatGameTime with a description; any other value
 * shows focusCoin as a coin reward with a description. The same variant also picks the theme, the
 * layout in onCreate and the dismiss path, so it stays fixed for the dialog's life. Buttons call
 * the caller's callbacks, and dismiss releases the sound pool of the player created with the
 * dialog.
 */
package app.dialog2

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.log.Logs
import app.sound.ScoreDialogSoundPlayer
import app.ui.wrapWithAutoSize
import com.google.android.material.button.MaterialButton
import coroutine.DimenUtils
import jalrivia.promote.util.formatGameTime
import tech.velvivan.jalrivia.teacher.R

class TrainingPromptDialog(
    context: Context,
    private val focusCoin: Int,
    private val description: CharSequence,
    private val showReadReport: Boolean,
    @JvmField val onReadReport: () -> Unit,
    @JvmField val onActionContinue: () -> Unit,
    private val variant: Int,
) : AlertDialog(wrapWithAutoSize(context),
    if (variant != 1) R.style.base_DialogTheme else R.style.base_DialogTheme_Translucent) {

    companion object {
        const val DEFAULT_MODE = 0
    }


    private val player = ScoreDialogSoundPlayer(context)

    init {
        setCancelable(false)
    }

    override fun dismiss() {
        // Both branches dismiss and release the sound pool; only the non-default branch also logs.
        when (variant) {
            DEFAULT_MODE -> {
                super.dismiss()
                this.player?.soundPool?.release()
            }
            else -> {
                super.dismiss()
                Logs.info("TrainingResultDialog, dismiss")
                this.player?.soundPool?.release()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (variant) {
            DEFAULT_MODE -> {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.course_layout_timer_dialog)
                // In this mode focusCoin goes through formatGameTime rather than the
                // course_focus_coin string used by the other layout.
                findViewById<AppCompatTextView>(R.id.text_timer)!!.text = formatGameTime(focusCoin)
                findViewById<AppCompatTextView>(R.id.text_description)!!.text = description
                findViewById<AppCompatButton>(R.id.btn_continue_training)!!.setOnClickListener {
                    onActionContinue()
                    dismiss()
                }
                findViewById<MaterialButton>(R.id.btn_read_report)!!.visibility = if (showReadReport) View.VISIBLE else View.GONE

                // Here the read-report button calls onReadReport without dismissing, so the dialog
                // stays open, unlike the reward layout's button.
                if (showReadReport) {
                    findViewById<MaterialButton>(R.id.btn_read_report)!!.setOnClickListener {
                        onReadReport()
                    }
                }
            }
            else -> {
                super.onCreate(savedInstanceState)
                Logs.info("TrainingResultDialog, onCreate")
                setContentView(R.layout.course_layout_reward_dialog)
                // Immersive mode is applied only in this branch, not to the timer layout.
                window?.let { DimenUtils.immersiveMode(it) }
                findViewById<MaterialButton>(R.id.btn_reward_read_report)!!.visibility = if (showReadReport) View.VISIBLE else View.GONE
                findViewById<AppCompatTextView>(R.id.text_reward_description)!!.text = description
                findViewById<AppCompatTextView>(R.id.text_reward_coin)!!.text = context.getString(R.string.course_focus_coin, focusCoin)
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
    }
}
