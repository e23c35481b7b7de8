/*
 * One puzzle piece: its index, its bitmap and a visibility flag that defaults to true.
 */
package app.puzzle.model

import android.graphics.Bitmap

data class ImagePiece(
    val index:Int,
    val bitmap:Bitmap,
    var bitmapVisible:Boolean = true
)
