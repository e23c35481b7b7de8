package tech.velvivan.jalrivia.course

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.dialog2.ResultDialog
import backend.TrainingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tech.velvivan.jalrivia.course.dimension.gesture.GestureDetectorView
import tech.velvivan.jalrivia.course.dimension.gesture.GestureGameActivity
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode
import tech.velvivan.jalrivia.course.dimension.gesture.GestureProgressBar
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import kotlin.math.cos
import kotlin.math.sin

/** The hand-gestures game, opened as its training from the Training tab and played with fingers on its two halves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class GestureGameTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /** Launcher, login, Training tab, Attention skills, Distributive, the Hand Gestures card, "play here": the game. */
    private fun openGame(): GestureGameActivity =
        playHere<GestureGameActivity>(trainingIntro("Attention skills", "Hand Gestures", "Distributive")).apply { skipGuide() }

    private val GestureDetectorView.mode: GestureMode
        get() = GestureDetectorView::class.java.getDeclaredField("gestureMode").apply { isAccessible = true }.get(this) as GestureMode

    /** One finger (or two, [second] given) down, moved through [moves] (each the fingers' points), and up, a frame apart (the clock then run on past them). */
    private fun GestureDetectorView.touch(first: Pair<Float, Float>, second: Pair<Float, Float>?, moves: List<List<Pair<Float, Float>>>) {
        val down = SystemClock.uptimeMillis()
        var t = down
        fun event(action: Int, points: List<Pair<Float, Float>>) {
            val props = Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second; pressure = 1f; size = 1f } }
            val e = MotionEvent.obtain(down, t, action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            dispatchTouchEvent(e)
            e.recycle()
            t += 16
        }
        val start = listOfNotNull(first, second)
        event(MotionEvent.ACTION_DOWN, listOf(first))
        if (second != null) event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), start)
        moves.forEach { event(MotionEvent.ACTION_MOVE, it) }
        val last = moves.lastOrNull() ?: start
        if (second != null) event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), last)
        event(MotionEvent.ACTION_UP, listOf(last[0]))
        advance(t - down)
    }

    /** The gesture [mode] names, made with fingers on this view. */
    private fun GestureDetectorView.perform(mode: GestureMode) {
        val cx = width / 2f
        val cy = height / 2f
        fun swipe(dx: Float, dy: Float) = touch(cx to cy, null, (1..5).map { listOf(cx + dx * it / 5 to cy + dy * it / 5) })
        fun pinch(from: Float, to: Float) = touch(cx - from to cy, cx + from to cy,
            (1..4).map { val d = from + (to - from) * it / 4; listOf(cx - d to cy, cx + d to cy) })
        fun rotate(degrees: Double) {
            val a = Math.toRadians(degrees)
            val (vx, vy) = (100 * cos(a)).toFloat() to (100 * sin(a)).toFloat()
            touch(cx - 100 to cy, cx + 100 to cy, listOf(listOf(cx - vx to cy - vy, cx + vx to cy + vy)))
        }
        when (mode) {
            GestureMode.SWIPE_DOWN -> swipe(0f, 250f)
            GestureMode.SWIPE_UP -> swipe(0f, -250f)
            GestureMode.SWIPE_LEFT -> swipe(-250f, 0f)
            GestureMode.SWIPE_RIGHT -> swipe(250f, 0f)
            GestureMode.PINCH_OUT -> pinch(200f, 300f)
            GestureMode.PINCH_IN -> pinch(200f, 120f)
            GestureMode.ROTATE_CLOCKWISE -> rotate(30.0)
            GestureMode.ROTATE_ANTICLOCKWISE -> rotate(-30.0)
            GestureMode.SINGLE_TAP -> touch(cx to cy, null, emptyList())
        }
        // Past the double-tap time, so a touch after a tap starts a gesture of its own.
        advance(350)
    }

    private fun GestureProgressBar.filled(): Int =
        listOf(R.id.progress_gesture_1, R.id.progress_gesture_2, R.id.progress_gesture_3, R.id.progress_gesture_4, R.id.progress_gesture_5)
            .count { findViewById<ProgressBar>(it).progress == 100 }

    @Test
    fun bothHandsGesturesFillTheirBarsScoreAndTheGameEndsWithItsRecord() {
        val game = openGame()
        val left = game.findViewById<GestureDetectorView>(R.id.left_gesture_detector)
        val right = game.findViewById<GestureDetectorView>(R.id.right_gesture_detector)
        val leftBar = game.findViewById<GestureProgressBar>(R.id.left_gesture_progress)
        val rightBar = game.findViewById<GestureProgressBar>(R.id.right_gesture_progress)
        val hint = game.findViewById<TextView>(R.id.hint_view)
        assertTrue(left.isShown && left.width > 0 && right.isShown && right.width > 0 && leftBar.isShown)
        assertEquals("10 gestures left", hint.text.toString())

        // A tap is none of the left hand's gestures (swipes, pinch out, clockwise turn): its bar stays empty.
        left.perform(GestureMode.SINGLE_TAP)
        assertEquals(0, leftBar.filled())

        // Each gesture asked for fills one of five segments; both bars full within two seconds score 3, and new gestures follow.
        for (hintText in listOf("7 gestures left", "4 gestures left", "1 gesture left")) {
            repeat(4) { left.perform(left.mode); right.perform(right.mode) }
            left.perform(left.mode)
            assertEquals(5, leftBar.filled())
            assertEquals(4, rightBar.filled())
            assertEquals(View.VISIBLE, game.findViewById<View>(R.id.left_correct).visibility)
            right.perform(right.mode)
            assertEquals(hintText, hint.text.toString())
            advance(1000)
            assertEquals(0, leftBar.filled())
        }

        advance(61_000)
        check(AppDriver.idleUntil { advance(100); shown<ResultDialog>() != null }) { "no result dialog" }
        assertEquals(9, TrainingBackend.records("training").single { it.courseId == 311L }.score)
    }

    @Test
    fun theGuideShowsOnTheFirstGameOnly() {
        val first = playHere<GestureGameActivity>(trainingIntro("Attention skills", "Hand Gestures", "Distributive"))
        // Turned while it shows, the game comes back with its guide, once (skipGuide takes the single one).
        val turned = AppDriver.recreate(first) as GestureGameActivity
        turned.skipGuide()
        assertTrue(turned.opensAgainWithoutGuide())
    }

    @Test
    fun handsFinishedMoreThanTwoSecondsApartScoreNothingAndTimeOut() {
        val game = openGame()
        val left = game.findViewById<GestureDetectorView>(R.id.left_gesture_detector)
        val right = game.findViewById<GestureDetectorView>(R.id.right_gesture_detector)
        repeat(5) { left.perform(left.mode) }
        // The hands' times are the wall clock's.
        Thread.sleep(2100)
        repeat(5) { right.perform(right.mode) }
        assertEquals("Too slow: finish with both hands at the same time", ShadowToast.getTextOfLatestToast())
        assertEquals("10 gestures left", game.findViewById<TextView>(R.id.hint_view).text.toString())
    }
}
