/*
 * Shows a themed confirm dialog with an optional title, a message, a confirm button, an optional
 * cancel button and a close icon. Three constructors map different caller vocabularies onto the
 * primary one. onCreate inflates the layout, fills the texts and routes all three clicks through
 * one handler, which picks the stored action by view id. Every action defaults to dismissing the
 * dialog when its callback is null.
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
import kotlinx.android.synthetic.main.base_alert_dialog.view.*
import tech.velvivan.jalrivia.teacher.R

@Suppress("LongParameterList")
class BaseAlertDialog(
    context: Context,
    private val titleRes: Int? = null,
    private val messageRes: Int? = null,
    private val message: String? = null,
    private val confirmRes: Int = R.string.base_confirm,
    private val cancelRes: Int = R.string.base_cancel,
    onPositive: (()->Unit)? = null,
    onNegative: (()->Unit)? = null,
    onClose: (()->Unit)? = null,
    private val showCancel: Boolean
) : AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {
    /** The same dialog under the parameter names some callers use; closable is showCancel. */
    constructor(
        context: Context,
        closable: Boolean,
        titleRes: Int? = null,
        messageRes: Int? = null,
        message: String? = null,
        positiveTextRes: Int = R.string.base_confirm,
        negativeTextRes: Int = R.string.base_cancel,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null
    ) : this(context, titleRes, messageRes, message, positiveTextRes, negativeTextRes, onPositive, onNegative, onClose, closable)

    /**
     * The confirm dialog under the names the award pool screen uses: meta or metaId is the message,
     * leftAction runs on confirm, and cancelable is the usual back/outside-tap dismissal.
     */
    constructor(
        context: Context,
        meta: String? = null,
        metaId: Int? = null,
        leftAction: (() -> Unit)? = null,
        cancelable: Boolean
    ) : this(context, null, metaId, meta, onPositive = leftAction, showCancel = true) {
        // Runs after the primary constructor, so this cancelable flag is set apart from
        // showCancel, which only controls whether the cancel button is shown.
        setCancelable(cancelable)
    }

    /**
     * A supplied callback replaces the dismiss default rather than running before it, so the
     * dialog stays open unless that callback closes it.
     */
    private val onPositiveClick = onPositive ?: { dismiss() }
    private val onNegativeClick = onNegative ?: { dismiss() }
    private val onCloseClick = onClose ?: { dismiss() }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.base_alert_dialog, null)
        setContentView(contentView)
        if (titleRes != null) {
            contentView.title_base_dialog.setText(titleRes)
            contentView.title_base_dialog.visibility = View.VISIBLE
        }
        // A message resource takes precedence; otherwise the message string is parsed as compact
        // HTML, and a null string gives empty text. For example, with messageRes null and message
        // "<b>Hi</b>", the dialog shows a bold Hi.
        if (messageRes == null) {
            contentView.message_base_dialog.setText(
                androidx.core.text.HtmlCompat.fromHtml(message ?: "", androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)
            )
        } else {
            contentView.message_base_dialog.setText(context.getString(messageRes))
        }
        contentView.btn_positive.setText(context.getString(confirmRes))
        contentView.btn_negative.setText(context.getString(cancelRes))
        // The cancel button is only ever made visible here; with showCancel false it keeps
        // whatever visibility the layout gives it.
        if(showCancel){
            contentView.btn_negative.visibility=View.VISIBLE
        }
        contentView.btn_positive.setOnClickListener(::onClick)
        contentView.btn_negative.setOnClickListener(::onClick)
        (findViewById<AppCompatImageView>(R.id.image_close))!!.setOnClickListener(
            ::onClick
        )
    }

    /**
     * Clicks from any view whose id is not one of the three are ignored.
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
