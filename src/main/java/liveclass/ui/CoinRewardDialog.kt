/*
 * Builds a reward dialog that names a student and an item in a highlighted color, shows the reward
 * as rewardCoins + coinDelta, and offers minus and plus buttons. Each button posts a
 * ScrollToCoinRunnable to the SlideTextView, with a target five coins below or above the current
 * coinDelta. The dialog itself is handed to the runnable, and coinDelta is a public field that the
 * message reads. The confirm button and the close image share one listener class, told apart by
 * the codes 0 and 1.
 */
package liveclass.ui

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.ui.wrapWithAutoSize
import app.widget.ScrollToCoinRunnable
import tech.velvivan.jalrivia.liveclass.ui.widgets.SlideTextView
import tech.velvivan.jalrivia.teacher.R
import androidx.core.content.ContextCompat

internal class CoinRewardDialog(
    context: Context,
    private val itemName: String,
    private val studentName: String,
    private val rewardCoins: Int,
    private val showPrompt: Boolean = true,
    val onConfirmClick: (Int) -> Unit
) : AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {

    /**
     * Resolved once, when the dialog is built, and used for both highlighted spans of the title.
     */
    private val textColor = ContextCompat.getColor(context, R.color.base_colorTextYellow)

    /**
     * Added to rewardCoins in the shown message. It starts at DEFAULT_FLAG, which is 0.
     */
    var coinDelta: Int = DEFAULT_FLAG

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The !! throws if the view is not found, so this is only safe after onCreate has set the
     * content view. For example, rewardCoins 10 with coinDelta 5 formats the message with 15.
     */
    fun updateRewardText() {
        // When showPrompt is false, the message view keeps whatever text the layout gives it.
        if (showPrompt)
            findViewById<AppCompatTextView>(R.id.tv_coin_message)!!.text = context.getString(
                R.string.liveclass_reward_with_format,
                rewardCoins + coinDelta
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.liveclass_layout_coin_dialog, null)
        setContentView(rootView)

        findViewById<AppCompatTextView>(R.id.tv_coin_title)!!.apply {
            // The title is assembled as prefix, highlighted student name, middle text, highlighted
            // item name, then the end text.
            val content = buildSpannedString {
                append(context.getString(R.string.liveclass_reward_prefix))
                inSpans(ForegroundColorSpan(textColor)) {
                    append(studentName)
                }
                append(context.getString(R.string.liveclass_reward_middle))
                inSpans(ForegroundColorSpan(textColor)) {
                    append(itemName)
                }
                append(context.getString(R.string.liveclass_reward_end))
            }
            text = content
        }

        updateRewardText()

        rootView.findViewById<AppCompatTextView>(R.id.btn_positive)
            .setOnClickListener(CoinDialogClickListener(this, 0))

        rootView.findViewById<AppCompatImageView>(R.id.image_close)
            .setOnClickListener(CoinDialogClickListener(this, 1))

        findViewById<AppCompatImageView>(R.id.iv_minus_coin)!!.setOnClickListener(object :
            View.OnClickListener {
            // Each button keeps its own timestamp, so minus and plus are throttled separately.
            // Starting at 0 lets the first click pass.
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                val current = System.currentTimeMillis()
                val duration = current - lastClickTime
                // Ignore clicks that follow the previous one within 200 ms
                if (duration > 200) {
                    lastClickTime = current
                    // The target is computed from coinDelta at click time; with coinDelta 10 this
                    // posts 5. The runnable runs later on the view's message queue.
                    findViewById<SlideTextView>(R.id.tv_add_coin)!!.post(
                        ScrollToCoinRunnable(
                            coinDelta - 5,
                            this@CoinRewardDialog
                        )
                    )
                }
            }

        })

        findViewById<AppCompatImageView>(R.id.iv_add_coin)!!.setOnClickListener(object :
            View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View?) {
                val current = System.currentTimeMillis()
                val duration = current - lastClickTime
                // Ignore clicks that follow the previous one within 200 ms
                if (duration > 200) {
                    lastClickTime = current
                    findViewById<SlideTextView>(R.id.tv_add_coin)!!.post(
                        ScrollToCoinRunnable(
                            coinDelta + 5,
                            this@CoinRewardDialog
                        )
                    )
                }
            }
        })

        // On opening, the same runnable is posted with coinDelta + 5. That is 5 while coinDelta is
        // still DEFAULT_FLAG.
        findViewById<SlideTextView>(R.id.tv_add_coin)!!.post(
            ScrollToCoinRunnable(
                coinDelta + 5,
                this
            )
        )

    }
}
