/*
 * Each invocation builds a new Lottie bubble drawable that plays at 1.5× speed. Its raw
 * composition loads synchronously, and value!! throws if the load fails.
 */
package app.tree2

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import app.globals.ApplicationHolder
import tech.velvivan.jalrivia.teacher.R

class BubbleAnimation(private val state: RotationEvent) : () -> LottieDrawable {
    override fun invoke() = LottieDrawable().apply {
        setComposition(LottieCompositionFactory
            .fromRawResSync(ApplicationHolder.sApplication, R.raw.course_tree_bubble)
            .value!!
            .also {
                // Sets the drawable's scale to widthOf(state) over the composition width, e.g. 300
                // / 150 → 2.
                scale = RotationEvent.widthOf(this@BubbleAnimation.state).toFloat() / it.bounds.width()
            })

        speed = 1.5f
    }
}
