package network

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: adds the headers every API request carries, JSON as the accepted type
 * and the device language.
 */
class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", Locale.getDefault().toLanguageTag())
            .build()
        return chain.proceed(request)
    }
}
