package tech.velvivan.jalrivia.preference.data.model

/**
 * 创建订单请求模型
 *
 */
data class CreateOrderRequest(
        val classId: Long,
        val goodsId: Long,
        val goodsNum: Int = 1
)
