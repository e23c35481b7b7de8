/*
 * Pairs a plan name with the student records collected under it.
 */
package classroom.report

data class TeachingRecord(
    val planName: String,
    val studentRecords:List<StudentRecord>
)
