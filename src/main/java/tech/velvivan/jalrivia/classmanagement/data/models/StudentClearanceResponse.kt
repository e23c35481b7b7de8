/*
 * Clearance entry with id and label, whose license fields may be null.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class StudentClearanceResponse(
    val id: Long,
    val label: String,
    val license: Double?,
    val studentLicenseId: Long?,
    val usedLicense: Double?,
    val configLicense: Boolean?,
)
