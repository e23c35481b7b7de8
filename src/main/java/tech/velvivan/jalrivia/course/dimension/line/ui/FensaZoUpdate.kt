package tech.velvivan.jalrivia.course.dimension.line.ui

/**
 * Progress events of the FensaZo (line) game screen: an interstitial before the next board, the
 * next board is ready, or every board is done.
 */
sealed class FensaZoUpdate {
    object InterstitialUpdate : FensaZoUpdate()
    object BoardUpdate : FensaZoUpdate()
    object AllCompletedUpdate : FensaZoUpdate()
}
