package app.init

/** Creates the pending eager instances of the loader's module registry, then clears them. */
class ClearModulesAction(
    val loader: ModuleLoader
) : () -> Unit {

    override fun invoke() {
        // Clearing after creation keeps a later load from creating these instances again.
        with(loader.moduleRegistry) {
            eagerCreate(eagerInstances)
            eagerInstances.clear()
        }
    }

}
