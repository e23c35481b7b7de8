/*
 * Immutable clearance entry for one student, with equality over all six fields.
 */
package app.model

data class ClearanceRecord(
    val studentId: Long,
    val studentName: String,
    val categoryName: String,
    val time: Long,
    val typeName: String?,
    val operatorLicense: Double?
) {
    // Only instances of exactly this class are equal
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, so it fails here as well, and subclass instances
        // are excluded too.
        if (ClearanceRecord::class.java != other?.javaClass) return false

        // The class check above guarantees this cast succeeds.
        other as ClearanceRecord

        if (studentId != other.studentId) return false
        if (studentName != other.studentName) return false
        if (categoryName != other.categoryName) return false
        if (time != other.time) return false
        if (typeName != other.typeName) return false
        if (operatorLicense != other.operatorLicense) return false

        // hashCode stays the generated one over the same six fields, which keeps it consistent
        // with equals.
        return true
    }
}
