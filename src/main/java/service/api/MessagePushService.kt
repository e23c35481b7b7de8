/*
 * Declares Retrofit suspend calls for push messages: a count, a paged list, a queue fetch, a
 * clean-up, and marking one message as shown or read.
 */
package service.api

import retrofit2.http.GET
import retrofit2.http.Path

import tech.velvivan.jalrivia.preference.data.model.MessageCountResponse
import tech.velvivan.jalrivia.preference.data.model.MessageResponse
import tech.velvivan.jalrivia.preference.data.model.MessageResponseWrapper

interface MessagePushService {
    @GET("message/push/count")
    suspend fun getPushCount(): MessageCountResponse

    /**
     * The Kotlin parameter page maps to the pageNo path segment.
     */
    @GET("message/push/list/{pageNo}/{pageSize}")
    suspend fun listPushMessages(
        @Path("pageNo") page: Int,
        @Path("pageSize") pageSize: Int
    ): MessageResponseWrapper

    @GET("message/push/queue")
    suspend fun fetchPushQueue(): MessageResponse

    /**
     * This is the only path here with a leading slash, so it resolves from the host root rather
     * than under the base URL's path.
     */
    @GET("/message/push/clean")
    suspend fun cleanPushMessages()

    /**
     * Both markers send the id as the pushId segment and return nothing.
     */
    @GET("message/push/{pushId}/shown")
    suspend fun markPushShown(@Path("pushId") messageId: Long)

    @GET("message/push/{pushId}/read")
    suspend fun markPushRead(@Path("pushId") messageId: Long)
}
