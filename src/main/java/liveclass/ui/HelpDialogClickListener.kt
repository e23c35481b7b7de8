package liveclass.ui

import android.view.View

/** Both the confirm button (0) and the close icon (1) of the help dialog close it. */
internal class HelpDialogClickListener(private val dialog: HelpDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
