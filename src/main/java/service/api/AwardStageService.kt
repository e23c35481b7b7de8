/*
 * Declares the Retrofit suspend endpoints for the award stage. They cover file upload, coin
 * consumption statistics, personal and square consume message feeds, creating, editing, deleting
 * and liking goods, and listing and confirming order closures. Every path here begins with "/", so
 * Retrofit resolves it from the host root and drops any path segment in the base URL. Paged lists
 * take the page number and size as path segments. Responses are converted to the declared types by
 * the converter configured on the Retrofit instance.
 */
package service.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import tech.velvivan.jalrivia.preference.data.model.AddGoodsRequest
import tech.velvivan.jalrivia.preference.data.model.CoinConsumeStatResponse
import tech.velvivan.jalrivia.preference.data.model.ConsumeMessageListResponse
import tech.velvivan.jalrivia.preference.data.model.CreateOrderRequest
import tech.velvivan.jalrivia.preference.data.model.CreateOrderResponse
import tech.velvivan.jalrivia.preference.data.model.EditGoodsRequest
import tech.velvivan.jalrivia.preference.data.model.GoodsDetailResponse
import tech.velvivan.jalrivia.preference.data.model.GoodsListResponse
import tech.velvivan.jalrivia.preference.data.model.WaitClosureResponse

interface AwardStageService {
    /**
     * Multipart request whose position and suffix become path segments; the single part carries
     * the file and the server's reply is returned as a String.
     */
    @Multipart
    @POST("/b/file/upload/{position}/{suffix}")
    suspend fun uploadFile(
        @Path("position") position: String,
        @Path("suffix") suffix: String,
        @Part file: MultipartBody.Part
    ): String

    @GET("/b/award/stage/order/student/consume/coin/statistics")
    suspend fun getCoinConsumeStatistics(): CoinConsumeStatResponse

    /**
     * Pages of the caller's own consume messages; the square variant below shares the response
     * type and paging scheme.
     */
    @GET("/b/award/stage/consume/message/my/lists/{pageNo}/{pageSize}")
    suspend fun listMyConsumeMessages(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): ConsumeMessageListResponse

    @GET("/b/award/stage/consume/message/square/lists/{pageNo}/{pageSize}")
    suspend fun listSquareConsumeMessages(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): ConsumeMessageListResponse

    /**
     * Goods are listed per class, with the class id placed before the paging segments.
     */
    @GET("/b/award/stage/goods/{classId}/lists/{pageNo}/{pageSize}")
    suspend fun listGoods(
        @Path("classId") classId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): GoodsListResponse

    @DELETE("/b/award/stage/goods/{goodsId}")
    suspend fun deleteGoods(@Path("goodsId") goodsId: Long): Boolean

    @POST("/b/award/stage/goods/add")
    suspend fun addGoods(
        @Body request: AddGoodsRequest
    ): GoodsDetailResponse

    @POST("/b/award/stage/goods/update/{goodsId}")
    suspend fun updateGoods(
        @Path("goodsId") goodsId: Long,
        @Body request: EditGoodsRequest
    ): GoodsDetailResponse

    /**
     * There is no return type, so the call only completes or throws; the response body is not
     * read.
     */
    @POST("/b/award/stage/goods/student/like/{goodsId}")
    suspend fun likeGoods(@Path("goodsId") goodsId: Long)

    @GET("/b/award/stage/order/{classId}/wait/closure/lists/{pageNo}/{pageSize}")
    suspend fun listWaitClosure(
        @Path("classId") classId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int
    ): WaitClosureResponse

    /**
     * The status is sent as a raw Int in the path for the given class and order; the Boolean
     * result reflects the server's answer.
     */
    @POST("/b/award/stage/order/{classId}/confirm/closure/{orderId}/{status}")
    suspend fun confirmClosure(
        @Path("classId") classId: Long,
        @Path("orderId") orderId: Long,
        @Path("status") status: Int
    ): Boolean

    /**
     * Sends the order in the body and returns the created order details.
     */
    @POST("/b/award/stage/order/confirm")
    suspend fun confirmOrder(
        @Body request: CreateOrderRequest
    ): CreateOrderResponse
}
