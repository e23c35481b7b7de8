/*
 * Per-student clearance figures with a check for consumption below need.
 */
package app.model

data class StudentClearance(
    val id: Long,
    val label: String,
    val clearanceNeeded: Double?,
    val configId: Long?,
    val clearanceConsumed: Double?,
    val hasConfig: Boolean?
) {
    /**
     * For example, hasConfig true, needed 3.0 and consumed 2.0 give true. A null in any of the
     * three gives false.
     */
    fun isClearanceShort(): Boolean {
        return hasConfig == true
                && clearanceNeeded != null
                && clearanceConsumed != null
                && clearanceConsumed < clearanceNeeded
    }
}
