package app

import android.app.Application
import app.globals.ApplicationHolder

/** The running Application. */
val sApplication: Application
    get() = ApplicationHolder.application
