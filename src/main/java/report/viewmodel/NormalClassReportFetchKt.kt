package report.viewmodel

import app.report.model.ChartRecordModel

/** Loads the class report for classId into onResult; see NormalClassReportFetch. */
suspend fun fetchNormalClassReport(
    viewModel: NormalClassReportViewModel,
    classId: Long,
    onResult: (ChartRecordModel) -> Unit
) = NormalClassReportFetch(viewModel, classId, onResult).run()

/** Loads one student's class report into onResult; see NormalClassStudentReportFetch. */
suspend fun fetchNormalClassStudentReport(
    viewModel: NormalClassStudentReportViewModel,
    studentId: Long,
    classId: Long,
    onResult: (ChartRecordModel) -> Unit
) = NormalClassStudentReportFetch(viewModel, classId, studentId, onResult).run()
