/*
 * Builds a Lottie view that loops forever and takes no input, centers it in its parent, adds it to
 * the given GestureDetectorView and returns it for further setup. No animation source is set here.
 */
package gesture

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView

class GuideAnimationProvider(
    private val context: Context,
    private val view: GestureDetectorView
) : () -> LottieAnimationView {
    override fun invoke(): LottieAnimationView {
        val guideAnimationView = LottieAnimationView(context).apply {
            layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Constraining all four sides to the parent while using wrap_content centers
                    // the view on both axes.
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            repeatCount = LottieDrawable.INFINITE
            speed = 0.75F
            // Not focusable or clickable, so the overlay does not handle touches itself and leaves
            // them to the detector view.
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
        }
        view.addView(guideAnimationView)
        return guideAnimationView
    }
}
