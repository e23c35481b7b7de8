package app.di2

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
import qd.b
import ud.a
import ud.b
import user.api.UserApi
import user.domain.UserRepository

object AppModules {

    /**
     * Registers four singletons and five factories, all in the root scope and without qualifiers.
     */
    private object AppModuleDefinition : Function1<ud.a_2, Unit> {
        override fun invoke(apply: ud.a_2) {
            // One scope qualifier serves every definition, so all nine share the root scope.
            val rootScopeQualifier = xd.a_2.f
            val infoMeta = emptyList<KClass<*>>()

            // Singletons are also queued for eager creation when the module asks for it
            val singleBeanDef = qd.a_2(rootScopeQualifier, UserApi::class, null, AuthorizedRetrofitFactory, qd.c_2.Singleton, infoMeta)
            // The key combines the bound class, no qualifier and the root scope;
            // UserRepositoryFactory looks UserApi up by this class.
            val key = jc.p0_2.m(singleBeanDef.b, null, rootScopeQualifier)
            val singleExists = SingletonRegistrar.register(singleBeanDef, apply, key, false)
            if (apply.a) {
                apply.b.add(singleExists)
            }


            // UserSession depends on UserRepository, which is registered further down; each
            // dependency is looked up by class alone.
            val singleBeanDef2 = qd.a_2(rootScopeQualifier, UserSession::class, null, UserSessionFactory, qd.c_2.Singleton, infoMeta)
            val key2 = jc.p0_2.m(singleBeanDef2.b, null, rootScopeQualifier)
            val singleExists2 = SingletonRegistrar.register(singleBeanDef2, apply, key2, false)
            if (apply.a) {
                apply.b.add(singleExists2)
            }
            

            val singleBeanDef3 = qd.a_2(rootScopeQualifier, UserRepository::class, null, UserRepositoryFactory, qd.c_2.Singleton, infoMeta)
            val key3 = jc.p0_2.m(singleBeanDef3.b, null, rootScopeQualifier)
            val singleExists3 = SingletonRegistrar.register(singleBeanDef3, apply, key3, false)
            if (apply.a) {
                apply.b.add(singleExists3)
            }
            

            // AccountStore comes from TokenStoreFactory; the differing names do not matter, since
            // lookups go by class.
            val singleBeanDef4 = qd.a_2(rootScopeQualifier, AccountStore::class, null, TokenStoreFactory, qd.c_2.Singleton, infoMeta)
            val key4 = jc.p0_2.m(singleBeanDef4.b, null, rootScopeQualifier)
            val singleExists4 = SingletonRegistrar.register(singleBeanDef4, apply, key4, false)
            if (apply.a) {
                apply.b.add(singleExists4)
            }


            // View models use the factory kind and, unlike the singletons above, are never added
            // to apply.b.
            val factoryBeanDef = qd.a_2(rootScopeQualifier, LoginViewModel::class, null, LoginViewModelFactory, qd.c_2.Factory, infoMeta)
            val factoryKey = jc.p0_2.m(factoryBeanDef.b, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef, apply, factoryKey, false)

            val factoryBeanDef2 = qd.a_2(rootScopeQualifier, AccountSecurityState::class, null, AccountSecurityStateFactory, qd.c_2.Factory, infoMeta)
            val factoryKey2 = jc.p0_2.m(factoryBeanDef2.b, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef2, apply, factoryKey2, false)

            val factoryBeanDef3 = qd.a_2(rootScopeQualifier, PasswordViewModel::class, null, PasswordViewModelFactory, qd.c_2.Factory, infoMeta)
            val factoryKey3 = jc.p0_2.m(factoryBeanDef3.b, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef3, apply, factoryKey3, false)

            val factoryBeanDef4 = qd.a_2(rootScopeQualifier, ProfileViewModel::class, null, ProfileViewModelFactory, qd.c_2.Factory, infoMeta)
            val factoryKey4 = jc.p0_2.m(factoryBeanDef4.b, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef4, apply, factoryKey4, false)

            val factoryBeanDef5 = qd.a_2(rootScopeQualifier, RegisterViewModel::class, null, RegisterViewModelFactory, qd.c_2.Factory, infoMeta)
            val factoryKey5 = jc.p0_2.m(factoryBeanDef5.b, null, rootScopeQualifier)
            FactoryRegistrar.register(factoryBeanDef5, apply, factoryKey5, false)
        }
    }

    /**
     * Built when AppModules is first accessed; App passes this same instance to yb.b_2.w at
     * start-up.
     */
    val appModule: ud.a_2 = module(false, AppModuleDefinition)
}
