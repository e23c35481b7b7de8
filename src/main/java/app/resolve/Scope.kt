package app.resolve

/** The name the decompiled code uses for Koin's scope: every definition lambda's receiver. */
typealias Scope = org.koin.core.scope.Scope
