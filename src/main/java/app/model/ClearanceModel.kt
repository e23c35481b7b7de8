/*
 * Holds one item's license amounts. hasAvailableLicense only checks for null, so 0.0 still counts
 * as available.
 */
package app.model

data class ClearanceModel(
    val id: Long,
    val name: String,
    val availableLicense: Double?,
    val usedLicense: Double?
) {
    fun hasAvailableLicense(): Boolean {
        return availableLicense != null
    }
}
