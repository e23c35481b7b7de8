/*
 * Dialog that shows an image built from a contact link. After inflating the layout, it reads the
 * link text from a remote config URL on the IO dispatcher and falls back to a fixed link on any
 * failure. It then posts a QrCodeRenderer for that link to the image view. The dialog is its own
 * MainScope, so the fetch is tied to the dialog's lifetime.
 */
package app.productdialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import app.preference.QrCodeRenderer
import app.ui.wrapWithAutoSize
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tech.velvivan.jalrivia.teacher.R

class WechatDialog(context: Context) : AppCompatDialog(
    context.wrapWithAutoSize(), R.style.base_DialogTheme
), CoroutineScope by MainScope() {
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LayoutInflater.from(context).inflate(R.layout.preference_dialog_wechat, null)
            .also { view ->
                setContentView(view)

                launch {
                    // withContext moves only the blocking readText off the main thread. The code
                    // block after it runs back on the main scope, where touching views is allowed.
                    withContext(Dispatchers.IO) {
                        // Falls back to a fixed contact link when the remote config can't be read
                        runCatching {
                            URL("https://config.example/ToB/Android/config/feedback_wechat").readText()
                        }.getOrElse {
                            "https://work.weixin.qq.com/u/YOUR_CONTACT_ID?v=3.1.12.17388&src=wx"
                        }
                    }.also { code ->
                        view.findViewById<AppCompatImageView>(R.id.image_wechat_code)
                            .let { it.post(QrCodeRenderer(it, code, 0)) }
                    }

                }
                view.findViewById<AppCompatImageView>(R.id.image_close)
                    .setOnClickListener(groupRank.ClickDispatcher(this))
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the dialog's own MainScope. If the scope is cancelled before the fetch returns,
        // withContext throws on resuming, so no renderer is posted to a detached view.
        cancel()
    }
}
