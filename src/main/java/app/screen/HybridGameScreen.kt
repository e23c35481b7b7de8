package app.screen

/**
 * Constants of the hybrid (web) game screen.
 */
object HybridGameScreen {
    /** Marker read when the game page reports it has initialised. */
    const val INIT_MARKER = 0
}
