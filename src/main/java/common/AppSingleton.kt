package common

import android.content.Context

/**
 * Process-wide object bound to the application context. Created once, under [lock], by the Koin
 * definition that provides it.
 */
class AppSingleton(val context: Context) {

    companion object {

        val lock = Any()

        @Volatile
        var instance: AppSingleton? = null
    }
}
