package evaluation

/** Full-report button of the LCI report: opens the report's notes page, debounced. */
typealias LciReportClickListener = app.report.ui.ReportNoteClickListener
