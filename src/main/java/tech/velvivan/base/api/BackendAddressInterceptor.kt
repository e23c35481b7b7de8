package tech.velvivan.base.api

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points the app's backend addresses at another server. When the system property
 * "jalrivia.backend" holds a base URL (e.g. http://127.0.0.1:8089/), every request whose host ends
 * with ".example" goes to that URL's scheme, host and port instead, keeping its path and query.
 * Without the property the addresses in the code are used as they are.
 */
class BackendAddressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty("jalrivia.backend")?.trim()?.toHttpUrlOrNull()
        if (backend == null || !request.url.host.endsWith(".example")) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
