/*
 * An image view that animates itself: it scales and fades in from nothing each time it is attached
 * to a window. It also offers a short wobble and a larger pulse for callers to trigger. The used
 * and correct flags are plain state for callers and are never read by the view itself.
 */
package app.fensazo

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

internal class PulseImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var used = false
    var correct = false

    /**
     * Scales to 1.12 and back while rotating 18 degrees each way, with the animator's default
     * duration.
     */
    fun wobble() {
        ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.12f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.12f, 1f),
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 18f, 0f, -18f, 0f)
        ).start()
    }

    /**
     * Scales to 1.24 and back with no rotation.
     */
    fun pulse() {
        ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.24f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.24f, 1f)
        ).start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        ).start()
    }
}
