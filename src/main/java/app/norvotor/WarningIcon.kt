/*
 * Loads the warning drawable from the ball's resources on each call, with no theme.
 */
package app.norvotor

import tech.velvivan.base.ui.norvotor.BaseNorvoTor

import tech.velvivan.jalrivia.teacher.R

internal class WarningIcon(private val ball: BaseNorvoTor) : () -> Any {
    override fun invoke(): Any = ball.resources.getDrawable(R.drawable.base_ic_warning, null)
}
