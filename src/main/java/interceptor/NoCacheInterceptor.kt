package interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for fresh data: a request without its own Cache-Control is sent with "no-cache", so a
 * cached copy is only used after the server confirms it is still valid.
 */
class NoCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Cache-Control") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder().cacheControl(CacheControl.Builder().noCache().build()).build()
        )
    }
}
