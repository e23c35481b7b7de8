/*
 * A named jigsaw made of a list of per-stage content entries.
 */
package tech.velvivan.jalrivia.course.data.model

data class JigsawInfo(
    val name: String,
    val content: List<JigsawContentInfo>
)
