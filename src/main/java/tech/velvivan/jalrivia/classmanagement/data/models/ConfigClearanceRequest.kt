/*
 * Pairs a category with a student id; category is a Long here, while ClearanceRecordInfo stores it
 * as an Int.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class ConfigClearanceRequest(
    val category: Long,
    val studentId: Long
)
