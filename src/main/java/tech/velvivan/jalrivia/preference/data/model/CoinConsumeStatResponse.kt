package tech.velvivan.jalrivia.preference.data.model

/**
 * 星币消耗统计响应模型
 *
 */
data class CoinConsumeStatResponse(
        val userId: Long,
        val surplusCoins: Int,
        val consumeCoins: Int
)
