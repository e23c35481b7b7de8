/*
 * JSON envelope of status code, message, success flag and payload.
 */
package tech.velvivan.base.api

data class WrappedResponse<out T>(
    val code: Int = 0,
    val message: String,
    val success: Boolean,
    val data: T
)
