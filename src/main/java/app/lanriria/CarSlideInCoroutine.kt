/*
 * Slides the car in from the left at constant speed over three seconds; its listener starts the
 * countdown when the slide ends.
 */
package app.lanriria

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import tech.velvivan.jalrivia.teacher.R

inline fun LanriRiaGameActivity.slideCarIn() {

    val car = findViewById<ConstraintLayout>(R.id.car)
    // Starting at -(left + width) puts the car's right edge on the parent's left edge.
    val animator = ObjectAnimator.ofFloat(car, View.TRANSLATION_X, -(car.left + car.width).toFloat(), 0.0f)
    animator.duration = 3000
    animator.interpolator = LinearInterpolator()
    animator.addListener(CarSlideInListener(this))
    animator.start()
}
