/*
 * Registers a given Context as a root-scope singleton in a Koin module and maps the same factory
 * under Application as well, so both types resolve to one instance. The suppression allows use of
 * Koin internal members such as BeanDefinition and saveMapping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di3

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import android.app.Application
import android.content.Context

//注册全局Context, 并同时绑定为Application
class ContextModule(private val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        val rootNode = ScopeRegistry.rootScopeQualifier
        val definition = BeanDefinition(
            rootNode,
            Context::class,
            null,
            {
                context
            },
            Kind.Singleton,
            emptyList()
        )
        // The index key is built from Context, no qualifier and the root scope.
        val factory = SingletonRegistrar.register(definition, module, indexKey(definition.primaryType, null, rootNode), false)
        // The factory is queued for eager creation only when the module is created at start.
        if (module.createdAtStart) {
            module.eagerInstances.add(factory)
        }
        // Application is added to the secondary types before the extra mapping is saved, so the
        // definition lists both types it answers to.
        factory.beanDefinition.secondaryTypes += Application::class
        val bound = factory.beanDefinition
        module.saveMapping(indexKey(Application::class, bound.qualifier, bound.scopeQualifier), factory, true)
    }
}
