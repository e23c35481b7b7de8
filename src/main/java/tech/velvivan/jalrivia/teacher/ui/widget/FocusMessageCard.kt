/*
 * Shows one FocusMessage as a card. Assigning message fills in the content text and a bracketed
 * date-time, and hides the close icon when the message requires reading. It also installs click
 * handlers that pass that message to the caller's callbacks. Both the card body and the
 * description button report to onDescClickListener, while the close icon reports to
 * onCloseClickListener.
 */
package tech.velvivan.jalrivia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import focus.model.FocusMessage
import tech.velvivan.jalrivia.teacher.R

class FocusMessageCard constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    init {
        // Inflating with attachToRoot true adds the layout's views under this card, so the
        // findViewById calls in the message setter can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_message_card, this, true)
    }

    /**
     * The callbacks are read when a click fires, not when the message is set, so callbacks
     * assigned after the message still receive clicks.
     */
    var onDescClickListener: ((message: FocusMessage) -> Unit)? = null
    var onCloseClickListener: ((message: FocusMessage) -> Unit)? = null

    var message: FocusMessage? = null
        set(value) {
            // A null message, or one equal to the current message, leaves the card and its
            // listeners unchanged, so the previous content stays shown.
            if (value != null && field != value) {
                field = value
                findViewById<AppCompatTextView>(R.id.tv_content).text = value.messageContent
                findViewById<AppCompatTextView>(R.id.tv_datetime).text = buildString {
                    append('(')
                    append(value.dateTime)
                    append(')')
                }
                findViewById<AppCompatImageView>(R.id.iv_close).apply {
                    visibility = if (value.readRequired) GONE else View.VISIBLE
                }
                // Clicks are ignored if they come within one second of the previous one
                setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        val newClickTime = System.currentTimeMillis()
                        if (newClickTime - lastClickTime > 1_000) {
                            lastClickTime = newClickTime
                            onDescClickListener?.invoke(value)
                        }
                    }

                })
                findViewById<AppCompatButton>(R.id.btn_desc).setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View?) {
                        val newClickTime = System.currentTimeMillis()
                        if (newClickTime - lastClickTime > 1_000) {
                            lastClickTime = newClickTime
                            onDescClickListener?.invoke(value)
                        }
                    }

                })
                findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        val newClickTime = System.currentTimeMillis()
                        if (newClickTime - lastClickTime > 1_000) {
                            lastClickTime = newClickTime
                            onCloseClickListener?.invoke(value)
                        }
                    }
                })
            }
        }
}
