package app.di4

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object AppModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single { TokenProviderModule(get()) }

            single { AppSingletonModule(get()) }

            single { LoggingInterceptorModule() }

            single { DefaultHttpClientModule() }

            // These qualifier names must match the get(named(...)) lookups below. Koin reports a
            // mismatch only when the definition is first resolved.
            single(named("authorized_client")) { NoCacheHttpClientModule(get(), get()) }

            single(named("cache_client")) { HttpCacheClientModule(get(), get()) }

            single(named("long_cache_client")) { LongHttpCacheClientModule(get(), get()) }

            single(named("courseware_cache_client")) { CoursewareHttpClientModule(get(), get()) }

            single { ApiRetrofitModule(get(), get()) }

            // Each Retrofit definition takes its client by qualifier, so swapping a name changes
            // that API's caching.
            single(named("authorized_retrofit")) { AuthorizedClientModule(get(named("authorized_client")), get()) }

            single(named("cache_retrofit")) { CacheClientModule(get(named("cache_client")), get()) }

            single(named("long_cache_retrofit")) { LongCacheClientModule(get(named("long_cache_client")), get()) }

            single(named("courseware_cache_retrofit")) {
                CoursewareCacheClientModule(
                    get(named("courseware_cache_client")),
                    get()
                )
            }

            single { LocalStoreModule(get()) }

            single { PreferenceStoreModule(get()) }

            single { SecondaryStoreModule(get()) }

            // This is a factory, not a single, so every lookup builds a new ViewFactoryModule.
            factory { ViewFactoryModule(get(), get(), get(), get(), get()) }

            single { ProviderModule(get(), get(), get()) }

            single { ImageLoaderModule(get(), get(), get(), get(), get(), get(), get()) }
        }
    }
}
