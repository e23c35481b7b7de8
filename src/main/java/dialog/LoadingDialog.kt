/*
 * Shows a themed loading layout; touches outside it do not close it, while cancelability otherwise
 * stays at the Dialog default.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.ui.wrapWithAutoSize
import tech.velvivan.jalrivia.teacher.R

class LoadingDialog(context: Context) : Dialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_loading_dialog)
        setCanceledOnTouchOutside(false)
    }
}
