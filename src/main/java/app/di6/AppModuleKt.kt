/*
 * Creates appModule, filled by AppModuleDefinition, with createdAtStart false so its singletons
 * are not created eagerly.
 */
package app.di6

import org.koin.dsl.module

val appModule = module(false, AppModuleDefinition)
