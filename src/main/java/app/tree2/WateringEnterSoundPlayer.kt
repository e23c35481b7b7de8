/*
 * Delegates to the view's playWateringEnterSound and returns its result.
 */
package app.tree2

import tech.velvivan.jalrivia.course.game.tree.WateringCarView

val WateringEnterSoundPlayer = { view: WateringCarView ->
    view.playWateringEnterSound()
}
