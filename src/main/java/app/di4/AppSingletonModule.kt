package app.di4

import android.content.Context
import common.AppSingleton
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val AppSingletonModule: Scope.(DefinitionParameters) -> AppSingleton = {
    val context = get<Context>()
    // Lazily creates the shared instance, bound to the application context
    synchronized(AppSingleton.lock) {
        // The check happens inside the lock, so racing first calls create one instance and later
        // calls return it.
        if (AppSingleton.instance == null) {
            AppSingleton.instance = AppSingleton(context.applicationContext)
        }
        AppSingleton.instance!!
    }
}
