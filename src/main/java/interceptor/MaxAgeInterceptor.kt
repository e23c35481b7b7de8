package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: lets the HTTP cache keep every response for [maxAge] seconds, whatever
 * caching headers the server sent.
 */
class MaxAgeInterceptor(private val maxAge: Long) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$maxAge")
            .build()
    }
}
