/*
 * An id and name, with available and used license amounts that may be null.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class ClearanceResponse(val id: Long, val name: String, val availableLicense: Double?,val usedLicense: Double?)
