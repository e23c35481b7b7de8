/*
 * Wraps ModuleDefinition's registrations in a Koin Module, which MainApplication loads at startup.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module(moduleDeclaration = ModuleDefinition)
