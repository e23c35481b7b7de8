/*
 * Bundles feedback data: an int array of types, text content, a phone string, and lists of picture
 * and log path strings. Equality and hashing are overridden because a data class would otherwise
 * compare the IntArray by reference, so two requests with equal type contents would never match.
 */
package tech.velvivan.jalrivia.preference.data.model

data class FeedbackRequest(
    val types: IntArray,
    val content: String,
    val contactPhone: String,
    val pictures: List<String>,
    val logPaths: List<String>,
) {
    // Compares the types array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedbackRequest

        if (!types.contentEquals(other.types)) return false
        if (content != other.content) return false
        if (contactPhone != other.contactPhone) return false
        if (pictures != other.pictures) return false
        if (logPaths != other.logPaths) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeding from contentHashCode keeps hashing consistent with equals, so equal type arrays
        // give equal hashes.
        var result = types.contentHashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + contactPhone.hashCode()
        result = 31 * result + pictures.hashCode()
        result = 31 * result + logPaths.hashCode()
        return result
    }
}
