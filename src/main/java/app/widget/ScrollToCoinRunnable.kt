package app.widget

import android.widget.TextView
import liveclass.ui.CoinRewardDialog
import tech.velvivan.jalrivia.teacher.R

/**
 * Moves the dialog's extra coins to target: the added-coin text shows the new amount and the
 * reward message is refreshed with it.
 */
internal class ScrollToCoinRunnable(private val target: Int, private val dialog: CoinRewardDialog) : Runnable {
    override fun run() {
        dialog.coinDelta = target
        dialog.findViewById<TextView>(R.id.tv_add_coin)?.text = target.toString()
        dialog.updateRewardText()
    }
}
