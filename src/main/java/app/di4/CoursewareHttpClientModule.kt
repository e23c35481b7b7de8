/*
 * Builds an OkHttpClient with 60-second timeouts; backend-address, no-cache, two token, logging
 * and Sentry application interceptors; max-age and header network interceptors; and a 200 MB disk
 * cache in "courseware" when external storage is mounted.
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

val CoursewareHttpClientModule: Scope.(DefinitionParameters) -> OkHttpClient = {
    OkHttpClient.Builder().apply {
        addInterceptor(tech.velvivan.base.api.BackendAddressInterceptor())
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)

        addInterceptor(NoCacheInterceptor())
        // Application interceptors run in the order added, so both token interceptors act after
        // NoCacheInterceptor, and logging records the request they produce.
        addInterceptor(TokenInterceptor(get(), 1))
        addInterceptor(TokenInterceptor(get(), 0))
        // 180L keeps the arithmetic in Long: 180 × 24 × 60 × 60 × 1000 = 15,552,000,000, past
        // Int's maximum.
        addNetworkInterceptor(MaxAgeInterceptor(180L * 24 * 60 * 60 * 1000))
        get<Context>()
        addNetworkInterceptor(HeadersInterceptor())
        addInterceptor(get<HttpLoggingInterceptor>())
        addInterceptor(SentryOkHttpInterceptor())

        val state = Environment.getExternalStorageState()
        if (state == Environment.MEDIA_MOUNTED) {
            // 设置缓存目录 和 最大缓存
            val cacheDir =
                File(ApplicationHolder.sApplication.applicationContext.externalCacheDir, "courseware")
            // 1024.toLong() binds first, so 200 × 1024 stays Int and the Long product is
            // 209,715,200 bytes.
            cache(Cache(cacheDir, 200 * 1024 * 1024.toLong()))
        }
    }.build()
}
