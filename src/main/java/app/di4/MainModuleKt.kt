package app.di4

import org.koin.core.module.Module

/** The app's core Koin module. */
val mainModule: Module
    get() = AppModule.module
