package coroutine

import android.graphics.Canvas
import android.view.SurfaceHolder

/** Draws one frame on this surface; see drawOnSurface. */
fun SurfaceHolder.invokeDrawAction(action: Canvas.() -> Unit) = drawOnSurface(action)
