package app.di

/**
 * The app-wide service locator, under the name this package's callers use.
 */
typealias ServiceLocator = services.ServiceLocator
