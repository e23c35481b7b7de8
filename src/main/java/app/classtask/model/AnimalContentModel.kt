/*
 * Immutable entry holding one indexed symbol and animal, each with a name and URL.
 */
package app.classtask.model

data class AnimalContentModel(
    val index: Int,
    val symbolName: String,
    val symbolUrl: String,
    val animalName: String,
    val animalUrl: String
)
