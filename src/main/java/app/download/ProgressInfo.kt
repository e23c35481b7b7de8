/*
 * Tracks processed downloads against a total; finished once current reaches max, so 0 of 0 counts
 * as finished.
 */
package app.download

data class ProgressInfo(val maxProgress: Int, val currentProgress: Int) {

    val finished: Boolean
        get() = currentProgress >= maxProgress

    override fun toString() =
        "ProgressInfo(maxProgress=$maxProgress, currentProgress=$currentProgress, finished=$finished)"
}
