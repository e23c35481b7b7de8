package liveclass.ui

import android.view.View

/** Confirm (0) hands the chosen extra coins to the dialog's callback and closes; close (1) only closes. */
internal class CoinDialogClickListener(private val dialog: CoinRewardDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) dialog.onConfirmClick(dialog.coinDelta)
        dialog.dismiss()
    }
}
