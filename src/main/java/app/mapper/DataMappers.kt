/*
 * Converts server list responses into the view items used by the award screens: goods become
 * AwardInfo entries, and consume messages become CoinConsumeRecord entries tagged with the
 * caller's MessageTab. Both mappers keep the order and count of the response list.
 */
package app.mapper

import award.AwardInfo
import award.CoinConsumeRecord
import award.CoinConsumeState
import award.MessageTab
import tech.velvivan.jalrivia.preference.data.model.ConsumeMessageListResponse
import tech.velvivan.jalrivia.preference.data.model.ConsumeType
import tech.velvivan.jalrivia.preference.data.model.GoodsListResponse

fun GoodsListResponse.toGoodsItems(): List<AwardInfo> = list.map {
    AwardInfo(it.id, it.name, it.banner, it.intro, it.price, it.exchangeNum, it.likeNum, it.stock)
}

fun ConsumeMessageListResponse.toMessageItems(messageTab: MessageTab): List<CoinConsumeRecord> = list.map {
    // A blank username falls back to a fixed prefix followed by the numeric userId, so every
    // record has a displayable name.
    val studentName = if (it.username.isBlank()) {
        "同学${it.userId}"
    } else {
        it.username
    }
    val orderId = it.id
    // The when has no else branch, so each ConsumeType value must be mapped here, and adding one
    // breaks compilation until a branch is added.
    val consumeState = when (ConsumeType.fromType(it.type)) {
        ConsumeType.WAIT_CLOSURE -> CoinConsumeState.WAIT_CONFIRM
        ConsumeType.CLOSURE_SUCCESS -> CoinConsumeState.SUC
        ConsumeType.CLOSURE_FAIL -> CoinConsumeState.FAIL
        ConsumeType.LIKE -> CoinConsumeState.WANT
    }
    val orderAmount = it.orderAmount
    val goodsName = it.goodsName
    val created = it.created

    CoinConsumeRecord(
        messageTab,
        orderId,
        consumeState,
        studentName,
        orderAmount,
        goodsName,
        created
    )
}
