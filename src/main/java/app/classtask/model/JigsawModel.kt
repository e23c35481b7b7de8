/*
 * Names a jigsaw set and holds its per-stage entries.
 */
package app.classtask.model

data class JigsawModel(
    val name: String,
    val content: List<JigsawContentModel>
)
