/*
 * Stops the car's watering, waits one second inside the coroutine, then accelerates the car over
 * three seconds to an x beyond the visible scroll area.
 */
package app.tree2

import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity
import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import tech.velvivan.jalrivia.teacher.R

suspend fun PlantTreeGameActivity.moveToEnd() {
    findViewById<WateringCarView>(R.id.watering_car).stopWatering()
    delay(1000L)
    // Target x is scrollX + screen width + car width, so 500 + 1080 + 200 gives 1780; any update
    // listener is cleared first.
    findViewById<WateringCarView>(R.id.watering_car).animate()
        .x((findViewById<ConstraintLayout>(R.id.tree_root).scrollX + coroutine.DimenUtils.screenWidth(this) + WateringCarView.carWidthOf(findViewById(R.id.watering_car))).toFloat())
        .setUpdateListener(null)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(3000)
        .start()
}
