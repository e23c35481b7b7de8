package app.di4

import okhttp3.OkHttpClient
import app.parameters.DefinitionParameters
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import tech.velvivan.base.api.JalriViaConverterFactory

/**
 * Retrofit on the OkHttpClient qualified "long_cache_client". Retrofit rejects a baseUrl that does
 * not end in "/".
 */
val LongCacheClientModule: Scope.(DefinitionParameters) -> Retrofit = {
    Retrofit.Builder()
        .addConverterFactory(JalriViaConverterFactory())
        .baseUrl("https://fc-api.example/")
        .client(get<OkHttpClient>(qualifier("long_cache_client"), null))
        .build()
}
