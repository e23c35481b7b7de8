package interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Works with the login token the user module stores ("focus_course_user" / KEY_TOKEN).
 * Type 0 sends it as "Authorization: Bearer <token>" on every request that has no Authorization
 * header of its own. Type 1 watches the responses: a 401 means the token is no longer valid, so it
 * is cleared and not sent again.
 */
class TokenInterceptor(private val context: Context, private val type: Int) : Interceptor {

    private val preferences
        get() = context.getSharedPreferences("focus_course_user", Context.MODE_PRIVATE)

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.getString("KEY_TOKEN", "").orEmpty()
        if (type == 1) {
            val response = chain.proceed(chain.request())
            if (response.code == 401 && token.isNotEmpty()) {
                preferences.edit().putString("KEY_TOKEN", "").apply()
            }
            return response
        }
        val request = chain.request()
        if (token.isBlank() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
