/*
 * Builds an OkHttpClient with 60-second timeouts; backend-address, one token, no-cache, logging
 * and Sentry application interceptors; a header network interceptor; and no disk cache.
 */
package app.di4

import android.content.Context
import interceptor.NoCacheInterceptor
import interceptor.TokenInterceptor
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.util.concurrent.TimeUnit
import network.HeadersInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val NoCacheHttpClientModule: Scope.(DefinitionParameters) -> OkHttpClient = {
    OkHttpClient.Builder().apply {
        addInterceptor(tech.velvivan.base.api.BackendAddressInterceptor())
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)

        // Here the token interceptor is added before NoCacheInterceptor, the reverse of the
        // caching clients, so it sees the request first.
        addInterceptor(TokenInterceptor(get(), 0))
        addInterceptor(NoCacheInterceptor())
        get<Context>()
        addNetworkInterceptor(HeadersInterceptor())
        addInterceptor(get<HttpLoggingInterceptor>())
        addInterceptor(SentryOkHttpInterceptor())
    }.build()
}
