package app.globals

import android.app.Application

/**
 * Static access to the running Application, as set on [ApplicationHolder] at start-up.
 */
object Utils {

    val app: Application
        get() = ApplicationHolder.application
}
