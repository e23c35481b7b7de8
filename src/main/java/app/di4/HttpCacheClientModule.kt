/*
 * Builds an OkHttpClient with 60-second timeouts; backend-address, no-cache, two token, logging
 * and Sentry application interceptors; max-age and header network interceptors; and a 10 MB disk
 * cache in "httpCache" when external storage is mounted.
 */
package app.di4

import android.content.Context
import android.os.Environment
import app.globals.ApplicationHolder
import interceptor.MaxAgeInterceptor
import interceptor.NoCacheInterceptor
import interceptor.TokenInterceptor
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import network.HeadersInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val HttpCacheClientModule: Scope.(DefinitionParameters) -> OkHttpClient = {
    OkHttpClient.Builder().apply {
        addInterceptor(tech.velvivan.base.api.BackendAddressInterceptor())
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)

        addInterceptor(NoCacheInterceptor())
        addInterceptor(TokenInterceptor(get(), 1))
        addInterceptor(TokenInterceptor(get(), 0))
        // Passes 60L, far below the 180L × 24 × 60 × 60 × 1000 that the courseware and long-cache
        // clients pass.
        addNetworkInterceptor(MaxAgeInterceptor(60L))
        get<Context>()
        addNetworkInterceptor(HeadersInterceptor())
        addInterceptor(get<HttpLoggingInterceptor>())
        addInterceptor(SentryOkHttpInterceptor())

        // Disk caching is set only when external storage is mounted; otherwise this client stores
        // nothing on disk.
        val state = Environment.getExternalStorageState()
        if (state == Environment.MEDIA_MOUNTED) {
            // 设置缓存目录
            val cacheDir =
                File(ApplicationHolder.sApplication.applicationContext.externalCacheDir, "httpCache")
            // 10 × 1024 × 1024 = 10,485,760 bytes; only the last 1024 is converted to Long.
            cache(Cache(cacheDir, 10 * 1024 * 1024.toLong()))
        }
    }.build()
}
