/*
 * Loads the given modules into the holder's loader and reads the holder's eager flag at each call.
 */
package app.init

import org.koin.core.module.Module

class LoadModulesAction(
    val holder: AppModules,
    val modules: List<Module>
) : () -> Unit {

    override fun invoke() {
        holder.loader.loadModules(modules, eager = holder.eagerCreate)
    }

}
