package store

import android.content.Context

/**
 * App-wide store created once by the DI module with the application context.
 */
class RouteDatabase(val context: Context)
