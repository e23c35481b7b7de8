/*
 * Immutable record of one coin spend on an award, tying a student, an order and a state to a
 * message tab and a creation time.
 */
package award

data class CoinConsume(val messageTab: MessageTab,
                       val orderId: Long,
                       val state: CoinConsumeState,
                       val studentName: String,
                       val coin: Int,
                       val awardName: String,
                       val createdAt: Long)
