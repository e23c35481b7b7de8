/*
 * Pairs one character with its spelling, as listed in PoemModel.
 */
package app.classtask.model

data class PoemContentModel(
    val character: String,
    val spelling: String
)
