/*
 * Groups animal entries under a name, with a random flag and a stage number.
 */
package app.classtask.model

data class AnimalModel(
    val content: List<AnimalContentModel>,
    val name: String,
    val random: Boolean,
    val stage: Int
)
