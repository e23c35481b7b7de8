/*
 * One stage's image URL and grid size; rows and columns only alias row and column.
 */
package app.classtask.model

data class JigsawContentModel(
    val stage: Int,
    val name: String,
    val bitmapUrl: String,
    val row: Int,
    val column: Int
) {
    val rows: Int get() = row
    val columns: Int get() = column
}
