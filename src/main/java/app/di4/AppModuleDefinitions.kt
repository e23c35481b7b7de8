/*
 * Registers the app's Koin definitions on whatever module it is invoked with, so AppModule can
 * build its module from this one function object. Most entries are singletons; several share a
 * type role but are told apart by a qualifier string. Each lambda hands Koin's parameter holder
 * (`it`) to the class it builds.
 */
package app.di4

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

object AppModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single { TokenProviderModule(it) }

            single { AppSingletonModule(it) }

            single { LoggingInterceptorModule(it) }

            single { DefaultHttpClientModule(it) }

            // A consumer must inject with this same named("...") string to get this instance, so a
            // rename here has to be matched wherever it is requested.
            single(named("authorized_client")) { NoCacheHttpClientModule(it) }

            single(named("cache_client")) { HttpCacheClientModule(it) }

            single(named("long_cache_client")) { LongHttpCacheClientModule(it) }

            single(named("courseware_cache_client")) { CoursewareHttpClientModule(it) }

            single { ApiRetrofitModule(it) }

            single(named("authorized_retrofit")) { AuthorizedClientModule(it) }

            single(named("cache_retrofit")) { CacheClientModule(it) }

            single(named("long_cache_retrofit")) { LongCacheClientModule(it) }

            single(named("courseware_cache_retrofit")) { CoursewareCacheClientModule(it) }

            single { LocalStoreModule(it) }

            single { PreferenceStoreModule(it) }

            single { SecondaryStoreModule(it) }

            // factory builds a new instance on every request rather than sharing one, and bind
            // lets it also be resolved as focus.player.AudioPlayer.
            factory { ViewFactoryModule(it) } bind focus.player.AudioPlayer::class

            single { ProviderModule(it) }

            // The download cache's database, which VideoDownloadProxy and the video players take.
            single<com.google.android.exoplayer2.database.DatabaseProvider> { com.google.android.exoplayer2.database.ExoDatabaseProvider(get<android.content.Context>()) }

            single { ImageLoaderModule(it) }
        }
    }
}
