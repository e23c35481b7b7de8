/*
 * Loads the watering-car Lottie composition synchronously from raw resources and scales the
 * drawable so its width matches carWidthOf(view).
 */
package app.tree2

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import tech.velvivan.jalrivia.course.game.tree.WateringCarView
import tech.velvivan.jalrivia.teacher.R

val WateringCarLottieLoader = { context: Context, view: WateringCarView ->
    LottieDrawable().apply {
        setComposition(LottieCompositionFactory.fromRawResSync(context, R.raw.course_tree_watering_car).value!!)
        // A car width of 300 over a composition width of 150 gives scale 2.
        scale = WateringCarView.carWidthOf(view) / composition.bounds.width()
    }
}
