package app.model2

/**
 * As a data class, equality and hashCode compare both id and name.
 */
data class BriefClassPromoteModel(
    val id: Long,
    val name: String
)
