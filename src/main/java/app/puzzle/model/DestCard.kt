/*
 * A mutable target slot holding an index (default -1) and a flag for an overlapping bitmap.
 */
package app.puzzle.model

data class DestCard(
    var index: Int = -1,
    var hasOverlapBitmap: Boolean = false
)
