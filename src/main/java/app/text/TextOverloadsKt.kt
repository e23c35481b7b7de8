package app.text

import android.graphics.Paint
import tech.velvivan.jalrivia.course.dimension.gesture.GestureMode

/*
 * Property forms of AppUtilsKt helpers as some callers use them.
 */

val Paint.textBaselineOffset: Float
    get() = textBaselineOffset(this)

val basicGestures: Array<GestureMode>
    get() = getBasicGestures()

val advancedGestures: Array<GestureMode>
    get() = getAdvancedGestures()

/** Sends message to Sentry; see captureToSentry. */
fun reportMessage(message: String, logUrl: String = "", shouldCapture: Boolean = false) =
    message.captureToSentry(logUrl, shouldCapture)
