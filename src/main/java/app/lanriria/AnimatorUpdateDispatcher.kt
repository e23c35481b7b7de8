/*
 * Acts as the per-frame update listener for three unrelated animations. The constructor used fixes
 * the id and stores the matching captured value and owner as Any. With id 0, frames bump a shared
 * counter, and the frame that takes it to 5 plays the switch-mask sound and re-places and reloads
 * the tool animation for the current level. With id 1, each frame's Float becomes the race car's
 * vertical bias, written into the activity's constraint set and applied to the race layout. Any
 * other id insets a pie slice's bounds by the animated Float and asks the chart to redraw.
 */
package app.lanriria

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import game.race.RaceCarView
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity
import tech.velvivan.jalrivia.course.game.race.RaceGameActivity
import tech.velvivan.jalrivia.liveclass.ui.widgets.LiveClassPieChart
import tech.velvivan.jalrivia.teacher.R

// The id selects which of the three animations this listener serves.
class AnimatorUpdateDispatcher:
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Only the constructors set this, to 0, 1 or 2; onAnimationUpdate treats every value other
     * than 0 and 1 as the pie case.
     */
    val id: Int
    /**
     * captured and owner keep their real types only through their pairing with id, because
     * onAnimationUpdate casts them back according to id; a mismatched pair would throw
     * ClassCastException on the first frame.
     */
    val captured: Any
    val owner: Any

    /**
     * The IntRef is held by reference, so its count survives from frame to frame and is shared
     * with anything else holding the same IntRef.
     */
    constructor(switchMaskFrameCount: Ref.IntRef, activity: LanriRiaGameActivity) {
        this.id = 0
        this.captured = switchMaskFrameCount
        this.owner = activity
    }
    constructor(carView: RaceCarView, activity: RaceGameActivity) {
        this.id = 1
        this.captured = carView
        this.owner = activity
    }
    constructor(pieSlice: LiveClassPieChart.PieSlice, liveClassPieChart: LiveClassPieChart) {
        this.id = 2
        this.captured = pieSlice
        this.owner = liveClassPieChart
    }
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (this.id) {
            0 -> {
                val switchMaskFrameCount = this.captured as Ref.IntRef
                val activity = this.owner as LanriRiaGameActivity
                // The increment comes before the compare, so only the update that raises the count
                // to exactly 5 enters this block. For example, from 0 that is the fifth update.
                // Later updates push the count past 5, so the block does not run again unless the
                // count is lowered.
                if (++switchMaskFrameCount.element == 5) {
                    val soundManager = activity.gameController
                    // switchSound is called before the lookup, and the sound plays only if the map
                    // holds an entry under that key.
                    soundManager.switchSound("SWITCH_MASK")
                    val sound = soundManager.sounds["SWITCH_MASK"]
                    if (sound != null) {
                        soundManager.play(sound)
                    }
                    val toolLevel = activity.currentLevel
                    val toolView = activity.findViewById<LottieAnimationView>(R.id.tool_view)
                    val layoutParams = toolView.layoutParams as ConstraintLayout.LayoutParams
                    val left = activity.findViewById<ConstraintLayout>(R.id.car).left
                    val width = activity.findViewById<ConstraintLayout>(R.id.car).width
                    // Levels 1 to 5 each set their own bias, width percent, ratio and start
                    // margin; any other level leaves the params as they were.
                    if (toolLevel != 1) {
                        if (toolLevel != 2) {
                            if (toolLevel != 3) {
                                if (toolLevel != 4) {
                                    if (toolLevel == 5) {
                                        layoutParams.verticalBias = 0.62f
                                        layoutParams.matchConstraintPercentWidth = 0.432f
                                        layoutParams.dimensionRatio = "h,162:201"
                                        // The start margin is the car width times a per-level
                                        // factor, plus the car's left, minus the tool view's
                                        // width, rounded. For example, width 400, left 100 and
                                        // tool width 150 give 76.2 + 100 - 150 = 26.2, so 26.
                                        layoutParams.setMarginStart((width * 0.1905 + left - toolView.width).roundToInt())
                                    }
                                } else {
                                    layoutParams.verticalBias = 0.493f
                                    layoutParams.matchConstraintPercentWidth = 0.538f
                                    layoutParams.dimensionRatio = "h,203:222"
                                    layoutParams.setMarginStart((width * 0.176 + left - toolView.width).roundToInt())
                                }
                            } else {
                                layoutParams.verticalBias = 0.493f
                                layoutParams.matchConstraintPercentWidth = 0.552f
                                layoutParams.dimensionRatio = "h,207:231"
                                layoutParams.setMarginStart((width * 0.222 + left - toolView.width).roundToInt())
                            }
                        } else {
                            layoutParams.verticalBias = 0.531f
                            layoutParams.matchConstraintPercentWidth = 0.5227f
                            layoutParams.dimensionRatio = "h,196:223"
                            layoutParams.setMarginStart((width * 0.1965 + left - toolView.width).roundToInt())
                        }
                    } else {
                        layoutParams.marginStart
                        layoutParams.verticalBias = 0.55f
                        layoutParams.matchConstraintPercentWidth = 0.512f
                        layoutParams.dimensionRatio = "h,192:214"
                        layoutParams.setMarginStart((width * 0.1965 + left - toolView.width).roundToInt())
                    }
                    // Assigning the params back makes the view request a new layout; changing
                    // their fields alone would not.
                    toolView.layoutParams = layoutParams
                    val level = activity.currentLevel
                    // The asset folder is set for any level, for example level 3 gives
                    // images/lanriria/level3, but only levels 1 to 5 get an animation.
                    activity.findViewById<LottieAnimationView>(R.id.tool_view).imageAssetsFolder = String.format("images/lanriria/level%d", level)
                    if (level != 1) {
                        if (level != 2) {
                            if (level != 3) {
                                if (level != 4) {
                                    if (level == 5) {
                                        activity.findViewById<LottieAnimationView>(R.id.tool_view).setAnimation(R.raw.course_lanriria_level5)
                                    }
                                } else {
                                    activity.findViewById<LottieAnimationView>(R.id.tool_view).setAnimation(R.raw.course_lanriria_level4)
                                }
                            } else {
                                activity.findViewById<LottieAnimationView>(R.id.tool_view).setAnimation(R.raw.course_lanriria_level3)
                            }
                        } else {
                            activity.findViewById<LottieAnimationView>(R.id.tool_view).setAnimation(R.raw.course_lanriria_level2)
                        }
                    } else {
                        activity.findViewById<LottieAnimationView>(R.id.tool_view).setAnimation(R.raw.course_lanriria_level1)
                    }
                }
                return
            }

            1 -> {
                val carView = this.captured as RaceCarView
                val activity = this.owner as RaceGameActivity
                // The cast assumes the animator produces Float values; any other type throws here.
                val floatValue = valueAnimator.animatedValue as Float
                carView.playerVerticalBias = floatValue
                // This throws if the activity's constraintSet is still null. The bias goes onto
                // the car view and into the set before applying, which keeps the two in step.
                val constraintSet = activity.constraintSet!!
                constraintSet.getConstraint(carView.id).layout.verticalBias = floatValue
                // applyTo pushes every constraint held in the set onto layout_race on each frame,
                // not only the car's.
                constraintSet.applyTo(activity.findViewById<ConstraintLayout>(R.id.layout_race))
                return
            }

            else -> {
                val pieSlice = this.captured as LiveClassPieChart.PieSlice
                val liveClassPieChart = this.owner as LiveClassPieChart
                val floatValue2 = valueAnimator.animatedValue as Float
                val centerX = liveClassPieChart.centerX
                val centerY = liveClassPieChart.centerY
                // The slice box spans the shorter axis. If centerX exceeds centerY, it is twice
                // centerY wide around centerX; otherwise it is full width and twice centerX tall
                // around centerY. The animated value insets each side. For example, centerX 200,
                // centerY 100 and value 10 give left 110, top 10, right 290, and bottom equal to
                // height minus 10.
                if (centerX > centerY) {
                    pieSlice.bounds.left = centerX - centerY + floatValue2
                    pieSlice.bounds.top = floatValue2
                    pieSlice.bounds.right = centerX + centerY - floatValue2
                    pieSlice.bounds.bottom = liveClassPieChart.height.toFloat() - floatValue2
                } else {
                    val rectF = pieSlice.bounds
                    rectF.left = floatValue2
                    val rectF2 = pieSlice.bounds
                    rectF2.top = centerY - centerX + floatValue2
                    val rectF3 = pieSlice.bounds
                    rectF3.right = liveClassPieChart.width.toFloat() - floatValue2
                    val rectF4 = pieSlice.bounds
                    rectF4.bottom = liveClassPieChart.centerY + liveClassPieChart.centerX - floatValue2
                }
                // postInvalidate queues the redraw through the view's message loop, so the bounds
                // change shows up on the next draw.
                liveClassPieChart.postInvalidate()
                return
            }
        }
    }
}
