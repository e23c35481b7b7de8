/*
 * One word with photo and optional audio URL; ttsEnabled and spelled are mutable, and WordModel's
 * callback flips spelled.
 */
package app.classtask.model

data class WordContentModel(
    val word: String,
    val photoUrl: String,
    val audioUrl: String?,
    var ttsEnabled: Boolean = false,
    var spelled: Boolean = false
)
