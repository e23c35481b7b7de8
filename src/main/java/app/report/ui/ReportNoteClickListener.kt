package app.report.ui

import android.view.View
import report.dialog.ReportNoteDialog

class ReportNoteClickListener(
    private val interval: Long,
    private val fragment: LciReportFragment
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignores taps within the configured interval of the last accepted one, so one note dialog opens per
        // burst.
        if (time - lastClickTime > interval) {
            lastClickTime = time
            ReportNoteDialog(fragment.requireActivity(), fragment.viewModel.reportClassId.orEmpty()).show()
        }
    }
}
