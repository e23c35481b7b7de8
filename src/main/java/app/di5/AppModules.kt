/*
 * Exposes the live-class definitions as one Koin module, built when AppModules is first accessed.
 */
package app.di5

import org.koin.dsl.module

object AppModules {
    val appModule = module(
        moduleDeclaration = AppModuleDefinition
    )
}
