package app.report.ui

import android.view.View
import report.dialog.ReportNoteDialog

class ReportNoteClickListener(
    interval: Long,
    private val fragment: LciReportFragment
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignores taps within 1000 ms of the last accepted one, so one note dialog opens per
        // burst.
        if (time - lastClickTime > 1000) {
            lastClickTime = time
            ReportNoteDialog(fragment.requireActivity(), fragment.viewModel.reportClassId.orEmpty()).show()
        }
    }
}
