package tech.velvivan.jalrivia.preference.data.model

/**
 * 创建订单响应模型
 *
 */
data class CreateOrderResponse(
        val id: Long,
        val orderNo: String,
        val goodsId: Long,
        val goodsNum: Int,
        val orderAmount: Int
)
