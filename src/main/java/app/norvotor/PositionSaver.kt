/*
 * Saves a ball position. Each coordinate goes into the ball's shared preferences under its own
 * key, and the matching xState or yState value is then set.
 */
package app.norvotor

import tech.velvivan.base.ui.norvotor.BaseNorvoTor

internal class PositionSaver(private val ball: BaseNorvoTor) : (Float, Float) -> Unit {
    override fun invoke(
        x: Float,
        y: Float
    ) {
        BaseNorvoTor.sharedPreferencesOf(ball).run {
            putFloat("key_focus_ball_x", x)
            xState.value = x
        }

        BaseNorvoTor.sharedPreferencesOf(ball).run {
            putFloat("key_focus_ball_y", y)
            yState.value = y
        }
    }
}
