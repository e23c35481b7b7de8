/*
 * A race car widget that inflates the car layout into itself and shows the given car image; a
 * player car, unlike a bot, also shows a speed indicator. Setting speed sends the exact value to
 * that indicator and a rounded one to the registered listener, such as SpeedChangeAction.
 */
package game.race

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.course.ui.widget.MiniNorvoTor
import tech.velvivan.jalrivia.teacher.R

class RaceCarView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0,
        carImageRes: Int,
        var bot: Boolean) : FrameLayout(context, null, defStyle) {

    /** A car made in code, showing imageRes; isRobot marks a bot car. */
    constructor(context: Context, imageRes: Int, isRobot: Boolean) : this(context, null, 0, imageRes, isRobot)
    var speedChangeListener: ((Int) -> Unit)? = null
    var speed: Double = 0.0
        set(value) {
            field = value
            if (!bot) {
                findViewById<MiniNorvoTor>(R.id.mini_focus_ball).setValue(speed)
            }
            // The listener gets the rounded value, so 72.5 arrives as 73.
            speedChangeListener?.invoke(value.roundToInt())
        }
    /**
     * True while a move animation runs: SpeedChangeAction sets it and starts nothing new until
     * CarAnimatorListener clears it.
     */
    var animating = false
    var animator: Animator? = null
    var playerVerticalBias: Float = 1f

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_car, this)
        findViewById<AppCompatImageView>(R.id.img_car).setImageResource(carImageRes)
        if (!bot) {
            findViewById<MiniNorvoTor>(R.id.mini_focus_ball).visibility = View.VISIBLE
        }
    }

    fun setIsBot (isBot: Boolean) {
        this.bot = isBot
        findViewById<MiniNorvoTor>(R.id.mini_focus_ball).visibility = if (isBot)  View.GONE else View.VISIBLE
    }

    @JvmName("assignSpeedChangeListener") // the property has the setter setSpeedChangeListener
    fun setSpeedChangeListener(listener: (Int) -> Unit) {
        speedChangeListener = listener
    }
}
