package tech.velvivan.jalrivia.preference.data.model

/**
 * 星币消息列表条目
 *
 */
data class ConsumeMessageInfo(
        val id: Long,
        val type: Int,
        val auto: Int,
        val orderNo: String?,
        val orderAmount: Int,
        val goodsId: Long,
        val goodsName: String,
        val goodsNum: Int,
        val userId: Long,
        val username: String,
        val created: Long
)
