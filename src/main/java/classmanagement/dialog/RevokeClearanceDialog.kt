/*
 * Shows a confirmation dialog with a title from a string resource and a ready-made message.
 * Confirming runs onConfirm and then dismisses the dialog. The negative button and the close icon
 * both cancel without calling onConfirm.
 */
package classmanagement.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.wrapWithAutoSize
import com.google.android.material.button.MaterialButton
import tech.velvivan.jalrivia.teacher.R

class RevokeClearanceDialog(
    context: Context,
    private val titleRes: Int,
    private val message: String,
    private val onConfirm: () -> Unit,
) : AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            LayoutInflater.from(context)
                .inflate(R.layout.classmanagement_layout_revoke_clearance_dialog, null)
        )

        findViewById<AppCompatTextView>(R.id.title_revoke_dialog)!!.setText(titleRes)
        findViewById<AppCompatTextView>(R.id.message_revoke_dialog)!!.text = message

        // Clicks within 1000 ms of the last handled one are ignored
        findViewById<AppCompatTextView>(R.id.btn_positive)!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime > 1000L) {
                    lastClickTime = now
                    // onConfirm runs before dismiss, so the callback executes while the dialog is
                    // still showing.
                    onConfirm()
                    dismiss()
                }
            }
        })

        // Calling cancel() rather than dismiss() also notifies any cancel listener set on this
        // dialog before closing it.
        findViewById<MaterialButton>(R.id.btn_negative)!!.setOnClickListener { cancel() }
        findViewById<AppCompatImageView>(R.id.image_close)!!.setOnClickListener { cancel() }
    }

}
