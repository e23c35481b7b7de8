/*
 * Shows one student as a named rocket whose position and fading follow a three-state machine.
 * Callers send StudentActions to applyAction. It asks the current StudentState for the next state,
 * which throws on a move that state does not allow, and then animates based on the action and the
 * state it left. Assigning studentData refreshes the name and focus widget and derives Join or
 * Leave from the online flag. animateTo drives every move with one ValueAnimator whose updates go
 * to a RocketMoveListener.
 */
package tech.velvivan.jalrivia.course.game.rocket.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import rocket.RocketMoveListener
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.course.ui.widget.MiniNorvoTor
import tech.velvivan.jalrivia.teacher.R

class StudentRocketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts Offline and changes only through applyAction.
     */
    var state: StudentState = StudentState.Offline

    /**
     * The move animation in progress; animateTo cancels it before starting another.
     */
    var animator: ValueAnimator? = null

    var studentData: LiveStudentData? = null
        set(value) {
            // Null data or a null isOffline flag counts as offline.
            val isNewOnline = value?.isOffline?.not() ?: false
            field = value
            findViewById<AppCompatTextView>(R.id.text_student_name).text = value?.nickname
            findViewById<MiniNorvoTor>(R.id.mini_focus_ball).setValue(value?.focusValue?.toDouble() ?: 0.0)
            // Only Offline and Online react to the flag, so new data for a student who is InTop
            // changes no state. Leave from Online only hides the view, so the array of two zeros
            // is never read.
            if (state == StudentState.Offline && isNewOnline) {
                applyAction(StudentAction.JoinAction)
            } else if (state == StudentState.Online && isNewOnline.not()) {
                applyAction(StudentAction.LeaveAction(IntArray(2)))
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_rocket_with_name, this)
    }

    fun applyAction(action: StudentAction) {
        val lastState = state
        // The next state is computed before any view change. An action the state machine rejects
        // therefore throws and leaves the view as it was.
        state = state.nextState(action)
        when (action) {
            is StudentAction.MoveAction -> {
                animateTo(action.positions, endAlpha = 1f)
            }
            is StudentAction.PromoteAction -> {
                // Offline and Online are the only states nextState lets Promote leave, so the
                // throwing branch guards a case already rejected above.
                val isDohUp = when (lastState) {
                    StudentState.Offline -> true
                    StudentState.Online -> false
                    else -> throw RuntimeException("Illegal lastState:$lastState for this action:$action!")
                }
                animateTo(action.positions, isTypePlane = true, endAlpha = 1f, isDohUp = isDohUp)
            }
            is StudentAction.SettleAction -> {
                // Settle starts the text fade from alpha 0.
                animateTo(action.positions, isTypePlane = true, startAlpha = 0f, endAlpha = 1f)
            }
            is StudentAction.LeaveAction -> {
                when (lastState) {
                    StudentState.Online -> {
                        // An online student vanishes at once, while a student in the top group
                        // animates to the given position and fades to alpha 0.
                        alpha = 0f
                    }
                    StudentState.InTop -> {
                        animateTo(action.positions, endAlpha = 0f, isDohUp = true)
                    }
                    else -> throw RuntimeException("Illegal lastState:$lastState for this action:$action!")
                }
            }
            is StudentAction.JoinAction -> {
                // Joining shows the rocket but hides its focus widget and name.
                alpha = 1f
                findViewById<MiniNorvoTor>(R.id.mini_focus_ball).alpha = 0f
                findViewById<AppCompatTextView>(R.id.text_student_name).alpha = 0f
            }
        }
    }

    private fun animateTo(
        positions: IntArray,
        isTypePlane: Boolean = false,
        startAlpha: Float = 1f,
        isDohUp: Boolean = false,
        endAlpha: Float,
    ) {
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        val array = IntArray(2)
        // Targets are compared with the view's window location, so they must be window coordinates
        // with at least two entries. For example, a view at (100, 400) sent to (300, 50) gets
        // deltas of (200, -350).
        this@StudentRocketView.getLocationInWindow(array)
        val offsetX = positions[0] - array[0]
        val offsetY = positions[1] - array[1]
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Each move runs the value from 0 to 1 over one second, easing in and out.
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            // Arguments map onto the listener: isTypePlane becomes fadeContent, startAlpha becomes
            // targetTextAlpha, isDohUp becomes fadeRocket and endAlpha becomes targetRocketAlpha.
            // The animator itself is passed in too.
            addUpdateListener(
                RocketMoveListener(
                    startLocation = array,
                    deltaX = offsetX,
                    deltaY = offsetY,
                    fadeContent = isTypePlane,
                    rocketView = this@StudentRocketView,
                    targetTextAlpha = startAlpha,
                    fadeRocket = isDohUp,
                    targetRocketAlpha = endAlpha,
                    animator = this,
                    endLocation = positions
                )
            )
            start()
        }
    }

    /**
     * Every action but Join carries a target position, read as x then y when it is animated.
     */
    sealed class StudentAction {
        class MoveAction(val positions: IntArray) : StudentAction()
        class PromoteAction(val positions: IntArray) : StudentAction()
        class SettleAction(val positions: IntArray) : StudentAction()
        class LeaveAction(val positions: IntArray) : StudentAction()
        object JoinAction : StudentAction()
    }

    /**
     * Offline goes to Online on Join or InTop on Promote, and Online goes to InTop on Promote or
     * Offline on Leave. InTop stays on Move, returns to Online on Settle or goes Offline on Leave.
     * Every other pair throws.
     */
    enum class StudentState {
        InTop {
            override fun nextState(action: StudentAction): StudentState {
                return when (action) {
                    is StudentAction.MoveAction -> InTop
                    is StudentAction.SettleAction -> {
                        Online
                    }
                    is StudentAction.LeaveAction -> Offline
                    else -> {
                        throw RuntimeException("Invalid action:$action for this state:$this")
                    }
                }
            }
        },
        Online {
            override fun nextState(action: StudentAction): StudentState {
                return when (action) {
                    is StudentAction.PromoteAction -> {
                        InTop
                    }
                    is StudentAction.LeaveAction -> Offline
                    else -> {
                        throw RuntimeException("Invalid action:$action for this state:$this")
                    }
                }
            }
        },
        Offline {
            override fun nextState(action: StudentAction): StudentState {
                return when (action) {
                    is StudentAction.PromoteAction -> InTop
                    is StudentAction.JoinAction -> Online
                    else -> {
                        throw RuntimeException("Invalid action:$action for this state:$this")
                    }
                }
            }
        };

        abstract fun nextState(action: StudentAction): StudentState
    }
}
