package app.init

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.core.registry.PropertyRegistry
import org.koin.core.time.measureDuration

@OptIn(KoinInternalApi::class)
class ModuleLoader {

    /** The Koin container that holds the registries below. */
    val koin = Koin()
    val scopeRegistry = koin.scopeRegistry
    val moduleRegistry = koin.instanceRegistry

    init {
        // The created instance is not kept.
        PropertyRegistry(koin)
    }

    @PublishedApi
    internal var logger: Logger = EmptyLogger()

    fun loadModules(modules: List<Module>, eager: Boolean = true) {
        // Every module (its definitions, eager instances and scopes) is registered before any
        // eager instance is created, so creation sees the full set of modules.
        koin.loadModules(modules)
        // Both branches do the same work. The debug branch wraps it in ClearModulesAction only so
        // the duration can be measured and logged.
        if (eager && logger.isAt(Level.DEBUG)) {
            logger.debug("create eager instances ...")
            val time = measureDuration(ClearModulesAction(this))
            logger.debug("eager instances created in $time ms")
        } else if (eager) {
            koin.createEagerInstances()
        }
    }

}
