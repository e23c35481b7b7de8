/*
 * Groups a named list of animal content entries with stage and random values.
 */
package tech.velvivan.jalrivia.course.data.model

data class AnimalInfo(
    val content: List<AnimalContentInfo>,
    val name: String,
    val random: Int,
    val stage: Int,
)
