/*
 * Lists one page of orders awaiting closure for the given id and turns each one into a
 * wait-confirm coin consume record. A record gets a fallback display name when its username is
 * blank.
 */
package preference.domain

import award.CoinConsumeRecord
import award.CoinConsumeState
import award.MessageTab

class FetchWaitCloseSuspend(
    private val repository: IxlaTiaRepository,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke(): List<CoinConsumeRecord> {
        val response = repository.ixlaTiaApiService.listWaitClosure(id, page, pageSize)
        return response.list.map {
            // Fall back to a generic label plus the user id when no name is set
            val displayName =
                if (it.username.isBlank()) {
                    "\u540c\u5b66${it.userId}"
                } else {
                    it.username
                }
            // Tab and state are fixed to wait-confirm for every entry, and the order amount
            // becomes the coin value.
            CoinConsumeRecord(
                messageTab = MessageTab.WAIT_CONFIRM,
                orderId = it.id,
                state = CoinConsumeState.WAIT_CONFIRM,
                studentName = displayName,
                coin = it.orderAmount,
                awardName = it.goodsName,
                createdAt = it.created,
            )
        }
    }
}
