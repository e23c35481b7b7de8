/*
 * A no-argument function object that plays the wrapped view's strategy when invoked.
 */
package tech.velvivan.jalrivia.course.game.newrace

class CarViewTask(private val view: NewRaceCarView) : () -> Unit {
    override fun invoke() {
        view.strategy.play()
    }
}
