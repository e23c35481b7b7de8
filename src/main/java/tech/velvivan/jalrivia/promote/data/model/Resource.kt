/*
 * One resource entry: a url together with an integer duration, size and type.
 */
package tech.velvivan.jalrivia.promote.data.model

data class Resource(
    val duration: Int,
    val size: Int,
    val type: Int,
    val url: String
)
