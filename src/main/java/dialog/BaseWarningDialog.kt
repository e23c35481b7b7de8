/*
 * Shows a warning dialog with the same arrangement of title, message, two buttons and close icon,
 * filled the same way in onCreate. Only the confirm action can be customized: the cancel button
 * and the close icon always just dismiss the dialog.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import app.ui.wrapWithAutoSize
import kotlinx.android.synthetic.main.base_warning_dialog.view.*
import tech.velvivan.jalrivia.teacher.R

@Suppress("LongParameterList")
class BaseWarningDialog(
    context: Context,
    private val titleRes: Int? = null,
    private val messageRes: Int? = null,
    message: String? = null,
    private val confirmRes: Int = R.string.base_confirm,
    private val cancelRes: Int = R.string.base_cancel,
    onPositive: (()->Unit)? = null,
    onNegative: (()->Unit)? = null,
    onClose: (()->Unit)? = null,
    private val showCancel: Boolean
) : AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {
    private val message: String? = message
    /**
     * A supplied confirm callback replaces dismissal, so it must close the dialog itself if the
     * dialog should go away.
     */
    private val onPositiveClick = onPositive ?: { dismiss() }
    private val onNegativeClick = { dismiss() }
    private val onCloseClick = { dismiss() }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.base_warning_dialog, null)
        setContentView(contentView)
        if (titleRes != null) {
            contentView.title_base_dialog.setText(titleRes)
            contentView.title_base_dialog.visibility = View.VISIBLE
        }
        // messageRes wins over message; with no resource a null message shows empty text, and a
        // string message is rendered as compact HTML, so inline tags such as bold are styled.
        if (messageRes == null) {
            contentView.message_base_dialog.setText(
                androidx.core.text.HtmlCompat.fromHtml(message ?: "", androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)
            )
        } else {
            contentView.message_base_dialog.setText(context.getString(messageRes))
        }
        contentView.btn_positive.setText(context.getString(confirmRes))
        contentView.btn_negative.setText(context.getString(cancelRes))
        // With showCancel false the cancel button keeps its layout visibility.
        if (showCancel){
            contentView.btn_negative.visibility=View.VISIBLE
        }
        contentView.btn_positive.setOnClickListener(::onClick)
        contentView.btn_negative.setOnClickListener(::onClick)
        (findViewById<AppCompatImageView>(R.id.image_close))!!.setOnClickListener(
            ::onClick
        )
    }

    /**
     * Dispatches by view id, so one handler serves all three listeners set in onCreate; unknown
     * ids do nothing.
     */
    private fun onClick(v: View) {
        when (v.id) {
            R.id.btn_positive -> {
                onPositiveClick()
            }
            R.id.btn_negative -> {
                onNegativeClick()
            }
            R.id.image_close -> {
                onCloseClick()
            }
        }
    }
}
