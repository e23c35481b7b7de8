package app.scope

/**
 * Scope
 * @param Singleton: a single instance that is kept throughout the whole lifetime of the app.
 * @param Factory: a new instance is always returned
 * @param Scoped: an instance is kept within a defined scope
 */
enum class Scope {
    Singleton, Factory, Scoped
}
