/*
 * Request body pairing a student id with a student license id.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class RevokeClearanceRequest(
    val studentLicenseId: Long,
    val studentId: Long,
)
