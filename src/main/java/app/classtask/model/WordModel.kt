/*
 * Word course data whose callback marks words spelled as time passes: each indexList entry is the
 * second from which the word at the same position counts as spelled, compared with currentSecond,
 * which must be set before the callback runs.
 */
package app.classtask.model

import tech.velvivan.jalrivia.course.domain.model.GridSize

data class WordModel(
    val resourceId: Long,
    val backgroundUrl: String,
    val contentModelList: List<WordContentModel>,
    val favourite: Boolean,
    override val gridSize: GridSize,
    val indexList: List<Int>,
    override val originCharacters: List<String>,
    override val shuffleCharacters: List<String>
) : CourseModel() {
    private val updateCallback: () -> Unit

    /**
     * Stays -1 until some word's spelled flag changes.
     */
    var currentIndex: Int = -1

    override val callback: () -> Unit
        get() = updateCallback

    init {
        class SpelledUpdater : () -> Unit {
            override fun invoke() {
                // indexList is walked by position, so an entry beyond the end of contentModelList
                // makes the lookup throw.
                for ((index, value) in indexList.withIndex()) {
                    // Lowering currentSecond below an entry sets that word back to unspelled.
                    val spelled = currentSecond >= value
                    if (contentModelList[index].spelled != spelled) {
                        contentModelList[index].spelled = spelled
                        // Only changed flags move currentIndex, so it ends on the last word that
                        // flipped; e.g. indexList [0, 3, 5] at second 4 marks words 0 and 1
                        // spelled and leaves currentIndex at 1.
                        currentIndex = index
                    }
                }
            }
        }

        updateCallback = SpelledUpdater()
    }
}
