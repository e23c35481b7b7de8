/*
 * Builds the base OkHttpClient with 60-second timeouts; backend-address, one token, logging and
 * Sentry application interceptors; a header network interceptor; and no disk cache.
 */
package app.di4

import android.content.Context
import interceptor.TokenInterceptor
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.util.concurrent.TimeUnit
import network.HeadersInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val DefaultHttpClientModule: Scope.(DefinitionParameters) -> OkHttpClient = {
    OkHttpClient.Builder().apply {
        addInterceptor(tech.velvivan.base.api.BackendAddressInterceptor())
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)

        addInterceptor(TokenInterceptor(get(), 0))
        get<Context>()
        // As a network interceptor, HeadersInterceptor runs after every application interceptor,
        // and only on calls that reach the network.
        addNetworkInterceptor(HeadersInterceptor())
        addInterceptor(get<HttpLoggingInterceptor>())
        addInterceptor(SentryOkHttpInterceptor())
    }.build()
}
