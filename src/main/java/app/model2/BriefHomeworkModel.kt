/*
 * Holds a homework's name and its day, both as plain strings.
 */
package app.model2

data class BriefHomeworkModel(
    val name: String,
    val day: String
)
