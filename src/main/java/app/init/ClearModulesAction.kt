package app.init

/** Creates the pending eager instances of the loader's module registry, then clears them. */
class ClearModulesAction(
    val loader: ModuleLoader
) : () -> Unit {

    override fun invoke() {
        // Koin clears them after creation, which keeps a later load from creating these instances
        // again.
        loader.koin.createEagerInstances()
    }

}
