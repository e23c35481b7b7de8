package award

/**
 * leftCoin and consumeCoins are stored separately; no relation between them is enforced.
 */
data class CoinConsumeStat(val leftCoin: Int, val consumeCoins: Int)
