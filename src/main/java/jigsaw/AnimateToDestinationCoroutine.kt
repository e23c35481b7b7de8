/*
 * Suspends while a dragged piece flies into a destination cell, then checks whether the puzzle is
 * solved. It first records which piece went where, plays a short sound and starts the move. It
 * waits for the animation to end. Only then does it check the cards and give touch back to the
 * piece. It must run inside a coroutine.
 */
package jigsaw

import android.view.View
import app.log.Logs
import app.puzzle.model.DestCard
import kotlinx.coroutines.delay

suspend fun animateToDestinationCoroutine(card: DestCard, jis:JigsawHelper, piece: View, destIndex: Int, targetPos: View) {
    card.hasOverlapBitmap = true
    // The card takes the image index of the piece, looked up through the view's integer tag, so
    // the solved check below can compare it with the card's slot.
    card.index = jis.imagePieces[piece.tag as Int].index
    jis.viewPositions[piece] = destIndex

    val audioPlayer = jis.touchListener
    val audioSource = audioPlayer.resources["LOW_TIP1"]
    audioSource?.let { audioPlayer.play(it) }

    targetPos.getLocationOnScreen(jis.screenLocation)

    // The X and Y animations each last 200 ms and run together. Both offset the target's on-screen
    // location by half of itemDSize.
    piece.animate().translationX((jis.screenLocation[0] + jis.itemDSize / 2).toFloat()).duration = 200
    piece.animate().translationY((jis.screenLocation[1] + jis.itemDSize / 2).toFloat()).duration = 200
    // This waits as long as the animation lasts, so elevation is reset and the check runs only
    // after the piece has landed.
    delay(200)
    piece.run { elevation = 0f }

    Logs.debug("JigsawHelper, checkIfJigsawFinished destCardList = ${jis.destCardList}")
    // The puzzle counts as solved when every card's index equals its own position, for example
    // cards holding 0, 1 and 2 in slots 0, 1 and 2; one mismatch keeps the filtered list
    // non-empty.
    if (jis.destCardList.filterIndexed { index, destCard -> index != destCard.index }.isEmpty()) {
        jis.onMoved.invoke()
    }
    // A new drag listener is attached only when the piece was not clickable, so one that is
    // already set is not replaced.
    if (!piece.isClickable) {
        piece.isClickable = true
        piece.setOnTouchListener(TouchDragListener(
                onActionDown = OnPieceDownAction(jis, piece),
                onActionUp = OnReleaseCancel(jis)
        ))
    }
}
