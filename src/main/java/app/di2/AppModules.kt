/*
 * Registers the app's Koin definitions by hand: four root-scope singletons and five root-scope
 * factories, each built by a Function2 object from this package. Each definition is keyed by
 * indexKey from its primary type, a null qualifier and the root scope, then handed to
 * SingletonRegistrar or FactoryRegistrar. Singletons are also queued for eager creation when the
 * module is created at start. appModule wraps the definition function with module(false, ...), and
 * the Suppress annotation lets this file reach Koin members that are internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import app.account.AccountStore
import app.di3.SingletonRegistrar
import app.di4.FactoryRegistrar
import app.user.viewmodel.AccountSecurityState
import app.user.viewmodel.LoginViewModel
import app.user.viewmodel.PasswordViewModel
import app.user.viewmodel.ProfileViewModel
import app.user.viewmodel.RegisterViewModel
import kotlin.reflect.KClass
import org.koin.dsl.module
import user.api.UserApi
import user.domain.UserRepository

object AppModules {

    /**
     * Definition body run by module(); it receives the Module being built and adds every
     * definition to it.
     */
    private object AppModuleDefinition : Function1<Module, Unit> {
        override fun invoke(apply: Module) {
            // All nine definitions use the root scope qualifier, so they are resolved from the
            // root scope.
            val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
            // This is passed as each definition's secondary types; because it is empty, every bean
            // is bound only under its primary type, so a lookup must name that exact class.
            val infoMeta = emptyList<KClass<*>>()

            // Singletons are also queued for eager creation when the module asks for it
            val singleBeanDef = BeanDefinition(rootScopeQualifier, UserApi::class, null, AuthorizedRetrofitFactory, Kind.Singleton, infoMeta)
            // The key is built from the primary type, a null qualifier and the root scope, the
            // same form the factories here request with their null-qualifier get calls.
            val key = indexKey(singleBeanDef.primaryType, null, rootScopeQualifier)
            // The value that register returns is the one queued in eagerInstances, so creation at
            // start uses the registered factory.
            val singleExists = SingletonRegistrar.register(singleBeanDef, apply, key, false)
            if (apply.createdAtStart) {
                apply.eagerInstances.add(singleExists)
            }


            // UserSession is built from UserRepository, which in turn needs UserApi and
            // AccountStore; as singletons, each is created once per Koin container.
            val singleBeanDef2 = BeanDefinition(rootScopeQualifier, UserSession::class, null, UserSessionFactory, Kind.Singleton, infoMeta)
            val key2 = indexKey(singleBeanDef2.primaryType, null, rootScopeQualifier)
            val singleExists2 = SingletonRegistrar.register(singleBeanDef2, apply, key2, false)
            if (apply.createdAtStart) {
                apply.eagerInstances.add(singleExists2)
            }
            

            val singleBeanDef3 = BeanDefinition(rootScopeQualifier, UserRepository::class, null, UserRepositoryFactory, Kind.Singleton, infoMeta)
            val key3 = indexKey(singleBeanDef3.primaryType, null, rootScopeQualifier)
            val singleExists3 = SingletonRegistrar.register(singleBeanDef3, apply, key3, false)
            if (apply.createdAtStart) {
                apply.eagerInstances.add(singleExists3)
            }
            

            // AccountStore is registered under its own class but built by TokenStoreFactory, which
            // needs a Context to be resolvable from the scope.
            val singleBeanDef4 = BeanDefinition(rootScopeQualifier, AccountStore::class, null, TokenStoreFactory, Kind.Singleton, infoMeta)
            val key4 = indexKey(singleBeanDef4.primaryType, null, rootScopeQualifier)
            val singleExists4 = SingletonRegistrar.register(singleBeanDef4, apply, key4, false)
            if (apply.createdAtStart) {
                apply.eagerInstances.add(singleExists4)
            }


            // View models use the factory kind and, unlike the singletons above, are never added
            // to apply.eagerInstances.
            val factoryBeanDef = BeanDefinition(rootScopeQualifier, LoginViewModel::class, null, LoginViewModelFactory, Kind.Factory, infoMeta)
            val factoryKey = indexKey(factoryBeanDef.primaryType, null, rootScopeQualifier)
            // With the factory kind, each resolution of LoginViewModel calls its factory again and
            // yields a new instance; the result of register is not kept.
            FactoryRegistrar.register(factoryBeanDef, apply, factoryKey, false)

            val factoryBeanDef2 = BeanDefinition(rootScopeQualifier, AccountSecurityState::class, null, AccountSecurityStateFactory, Kind.Factory, infoMeta)
            val factoryKey2 = indexKey(factoryBeanDef2.primaryType, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef2, apply, factoryKey2, false)

            val factoryBeanDef3 = BeanDefinition(rootScopeQualifier, PasswordViewModel::class, null, PasswordViewModelFactory, Kind.Factory, infoMeta)
            val factoryKey3 = indexKey(factoryBeanDef3.primaryType, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef3, apply, factoryKey3, false)

            val factoryBeanDef4 = BeanDefinition(rootScopeQualifier, ProfileViewModel::class, null, ProfileViewModelFactory, Kind.Factory, infoMeta)
            val factoryKey4 = indexKey(factoryBeanDef4.primaryType, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef4, apply, factoryKey4, false)

            val factoryBeanDef5 = BeanDefinition(rootScopeQualifier, RegisterViewModel::class, null, RegisterViewModelFactory, Kind.Factory, infoMeta)
            val factoryKey5 = indexKey(factoryBeanDef5.primaryType, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef5, apply, factoryKey5, false)
        }
    }

    /**
     * Built when AppModules is first accessed; App passes this same instance to loadKoinModules at
     * start-up.
     */
    val appModule: Module = module(false, AppModuleDefinition)
}
