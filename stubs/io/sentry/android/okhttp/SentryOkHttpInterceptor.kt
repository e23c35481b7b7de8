// Stand-in for io.sentry:sentry-android-okhttp's SentryOkHttpInterceptor (not served by any
// reachable registry): a pass-through OkHttp interceptor.
package io.sentry.android.okhttp

import okhttp3.Interceptor
import okhttp3.Response

class SentryOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
