/*
 * Process-wide holder for the Application; it must be assigned before either property is read, or
 * the lateinit access throws.
 */
package app.globals

import android.annotation.SuppressLint
import android.app.Application

object ApplicationHolder {

    @SuppressLint("StaticFieldLeak")
    lateinit var application: Application

    /**
     * The same Application as [application].
     */
    val sApplication: Application
        get() = application
}
