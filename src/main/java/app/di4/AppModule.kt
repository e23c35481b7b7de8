/*
 * Builds the Koin module by applying every definition in AppModuleDefinitions to it.
 */
package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    val module: Module = module { AppModuleDefinitions(this) }
}
