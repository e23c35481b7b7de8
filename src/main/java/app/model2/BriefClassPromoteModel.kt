package app.model2

/**
 * As a data class, equality and hashCode compare both id and name.
 */
data class BriefClassPromoteModel(
    val id: Long,
    val name: String
) {
    /** The promote record's id and name under the names the promote data screen reads. */
    val promoteId: Long get() = id
    val promoteName: String get() = name
}
