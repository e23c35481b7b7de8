/*
 * Maps failures from network calls to the app's own exception types. Host-lookup and connect
 * errors become network exceptions, other non-HTTP exceptions pass through unchanged, and HTTP 401
 * becomes an empty-API exception. Other HTTP failures become unknown-server exceptions: a 500
 * takes its code and message from the parsed error body, and everything else gets a fixed message
 * chosen by status.
 */
package api.error

import app.error4.EmptyApiException
import app.error4.NetworkException
import app.error4.UnknownServerException
import app.log.Logs
import com.google.gson.Gson
import retrofit2.HttpException
import tech.velvivan.base.api.WrappedResponse
import okhttp3.internal.readBomAsCharset
import java.net.ConnectException
import java.net.UnknownHostException

internal object ErrorMapper {
    fun toApiException(e: Exception): Exception {
        if (e !is HttpException) return if (e is UnknownHostException || e is ConnectException) NetworkException() else e
        if (e.code() == 401) return EmptyApiException()
        val response = e.response()
        Logs.error(e, "parseErrorResponse, httpCode = ${e.code()} & response = $response")
        // Any failure while reading or parsing, or a null parse result, makes getOrNull give null,
        // so control falls through to the generic mapping below.
        if (e.code() == 500 && response != null) {
            runCatching {
                val gson = Gson()
                // Read the error body as text, using the charset of its content type or UTF-8
                val body = response.errorBody()
                val errorBody = if (body == null) null else body.source().use { source ->
                    source.readString(source.readBomAsCharset(body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8))
                }
                gson.fromJson<WrappedResponse<Any>>(errorBody, WrappedResponseType().type)
            }.getOrNull()?.apply {
                return UnknownServerException(
                    type = e.code(),
                    code = code,
                    description = message
                )
            }
        }
        return UnknownServerException(
            type = e.code(),
            code = e.code(),
            description = when (e.code()) {
                401 -> "登录已过期，请重新登录"
                404 -> "服务器异常，请稍候重试"
                500 -> "服务器故障，请稍后重试"
                502 -> "网关请求失败，请稍后重试"
                503 -> "服务器忙，请稍后重试"
                504 -> "网关请求超时，请稍后重试"
                else -> "网络异常，请稍后再试"
            }
        )
    }
}
