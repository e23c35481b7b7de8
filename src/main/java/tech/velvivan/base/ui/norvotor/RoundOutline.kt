/*
 * Outlines the given rect as a round rect using the ball's current radius, which makes a square
 * rect a circle.
 */
package tech.velvivan.base.ui.norvotor

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutline(private val rect: Rect, private val ball: BaseNorvoTor) : ViewOutlineProvider() {

  override fun getOutline(view: View?, outline: Outline?) = outline?.setRoundRect(rect, ball.radius) ?: Unit
}
