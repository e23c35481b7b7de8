package award

/**
 * leftCoin and consumeCoins are stored separately; no relation between them is enforced.
 */
data class CoinConsumeStat(val leftCoin: Int, val consumeCoins: Int)

/** The coins the user still has to spend. */
val CoinConsumeStat.coinCount: Int get() = leftCoin
