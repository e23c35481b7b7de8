/*
 * Plain data classes describing a student's relax and focus results within a classroom report.
 */
package classroom.report

/**
 * Every metric is nullable, so a record can exist without results; flag is the only mutable field
 * and starts at 0.
 */
data class StudentRecord(val studentId: Long,
                         val studentName: String?,
                         val relax: Double?,
                         val relaxRatio: Int?,
                         val focus: Double?,
                         val focusRatio: Int?,
                         val reward: Int?,
                         var flag: Int = 0) {
}
