/*
 * Builds Handlers for a looper, optionally asynchronous, and keeps one main-looper component made
 * when the object first loads. On API 28 and above, the async handler comes from
 * Handler.createAsync called by reflection. Older versions use the hidden constructor with an
 * async flag, or a plain Handler when that constructor is absent.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {
    // Component on the main looper with an async handler; null if it cannot be created.
    private val instance: ComponentBase? = runCatching {
        HandlerComponent(createHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // createAsync is static, so invoke receives a null receiver.
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return createAsync.invoke(null, looper) as Handler
            }

            val constructorHandler = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
            } catch (e: NoSuchMethodException) {
                // fallback to synchronous handler
                return Handler(looper)
            }
            // A null callback and true for the async flag make messages sent through this handler
            // asynchronous.
            return constructorHandler.newInstance(looper, null, true)
        }

        return Handler(looper)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
