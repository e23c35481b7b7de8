package app.init

import androidx.appcompat.widget.r_2
import definition.Module
import logging.DefaultLogger
import logging.LogLevel
import logging.Logger
import registry.ModuleRegistry
import scope.ScopeRegistry
import timing.measureDuration

class ModuleLoader {

    val scopeRegistry = ScopeRegistry(this)
    val moduleRegistry = ModuleRegistry(this)

    init {
        // The created instance is not kept.
        r_2(this)
    }

    @PublishedApi
    internal var logger: Logger = DefaultLogger()

    fun loadModules(modules: List<Module>, eager: Boolean = true) {
        with(moduleRegistry) {
            // Every module is registered before any eager instance is created, so creation sees
            // the full set of modules.
            modules.forEach { module ->
                registerModule(module, eager)
                eagerInstances.addAll(module.eagerInstances)
            }
        }
        with(scopeRegistry) {
            modules.forEach { module ->
                nodeSet.addAll(module.scopes)
            }
        }
        // Both branches do the same work. The debug branch wraps it in ClearModulesAction only so
        // the duration can be measured and logged.
        if (logger.isEnabled(LogLevel.DEBUG)) {
            logger.log("create eager instances ...")
            val time = measureDuration(ClearModulesAction(this))
            logger.log("eager instances created in $time ms")
        } else {
            with(moduleRegistry) {
                eagerCreate(eagerInstances)
                eagerInstances.clear()
            }
        }
    }

}
