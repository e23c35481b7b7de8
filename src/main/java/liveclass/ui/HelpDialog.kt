/*
 * Shows a help dialog with a fixed message set in code, inside the auto-sized themed context. The
 * confirm button and the close image both use HelpDialogClickListener, told apart by the codes 0
 * and 1.
 */
package liveclass.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.wrapWithAutoSize
import tech.velvivan.jalrivia.teacher.R

internal class HelpDialog(context: Context) :
    AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.liveclass_layout_help_dialog, null)
        setContentView(view)
        // The !! throws if the layout lacks this view.
        findViewById<AppCompatTextView>(R.id.message_first)!!.setText(R.string.liveclass_click_coin)
        view.findViewById<AppCompatTextView>(R.id.btn_positive)
            .setOnClickListener(HelpDialogClickListener(this, 0))

        findViewById<AppCompatImageView>(R.id.image_close)!!
            .setOnClickListener(HelpDialogClickListener(this, 1))
    }
}
