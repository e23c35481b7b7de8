package agreement

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import tech.velvivan.jalrivia.teacher.R

/**
 * Asks the user to accept the user agreement before logging in. The agreement's title in the
 * message is a link that runs onOpenAgreement; confirm runs onAgree, cancel just closes.
 */
class UserAgreementDialog(
    context: Context,
    private val onOpenAgreement: () -> Unit,
    onAgree: () -> Unit
) : AlertDialog(context) {

    init {
        val message = SpannableStringBuilder(MESSAGE_PREFIX).apply {
            val start = length
            append(AGREEMENT_TITLE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onOpenAgreement()
            }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(MESSAGE_SUFFIX)
        }
        setMessage(message)
        setButton(BUTTON_POSITIVE, context.getString(R.string.base_confirm)) { _, _ -> onAgree() }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.base_cancel)) { _, _ -> }
        setOnShowListener {
            // The message view exists only once shown; links need a movement method to be tappable.
            findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private companion object {
        const val MESSAGE_PREFIX = "登录前请阅读并同意"
        const val AGREEMENT_TITLE = "《用户协议》"
        const val MESSAGE_SUFFIX = "。"
    }
}
