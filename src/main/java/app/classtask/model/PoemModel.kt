/*
 * Poem course data: title, author, background URL, an audio URL that may be null, per-character
 * spellings and a favourite flag, plus CourseModel's grid and character lists; callback stays the
 * inherited no-op.
 */
package app.classtask.model

import tech.velvivan.jalrivia.course.domain.model.GridSize

data class PoemModel(
    val resourceId: Long,
    val title: String,
    val author: String,
    val backgroundUrl: String,
    val audioUrl: String?,
    val poemContentModelList: List<PoemContentModel>,
    val favourite: Boolean,
    override val gridSize: GridSize,
    override val originCharacters: List<String>,
    override val shuffleCharacters: List<String>
) : CourseModel()
