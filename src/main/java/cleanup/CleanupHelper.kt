package cleanup

/**
 * Run when a media-heavy screen has been destroyed: asks the runtime to reclaim the memory its
 * video, audio and chart data held.
 */
object CleanupHelper {
    @JvmStatic
    fun cleanUp() {
        Runtime.getRuntime().gc()
    }
}
