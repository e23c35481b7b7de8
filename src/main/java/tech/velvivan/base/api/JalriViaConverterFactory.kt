/*
 * Retrofit converter factory that hands request bodies straight to Gson and unwraps every response
 * from a WrappedResponse envelope. For response type T, Gson parses WrappedResponse<T>, and the
 * converter then either returns the data field or throws UnknownServerException.
 */
package tech.velvivan.base.api

import com.google.gson.Gson
import app.error4.UnknownServerException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class JalriViaConverterFactory : Converter.Factory() {

    private val gsonConverterFactory = GsonConverterFactory.create(Gson())

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return gsonConverterFactory.requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        )
    }

    /**
     * Builds WrappedResponse<type> at runtime so Gson reads the envelope, with the caller's type
     * as its payload.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        @Suppress("UNCHECKED_CAST")
        val converter = gsonConverterFactory.responseBodyConverter(
            object : ParameterizedType {
                override fun getActualTypeArguments(): Array<out Type> {
                    return arrayOf(type)
                }

                override fun getOwnerType(): Type? = null

                override fun getRawType(): Type = WrappedResponse::class.java
            },
            annotations,
            retrofit
        ) as Converter<ResponseBody, WrappedResponse<*>>
        return Converter<ResponseBody, Any?> {
            val response = converter.convert(it)
            // Throws only when code is nonzero and success is not true: code 0 with success false
            // returns data, code 5 with success true returns data, and code 5 with success false
            // throws with code 5 and the message. A null parse throws with code 0 and empty text.
            if (response?.code != 0 && response?.success != true) {
                throw UnknownServerException(0, response?.code ?: 0, response?.message ?: "")
            } else {
                response!!.data
            }
        }
    }
}
