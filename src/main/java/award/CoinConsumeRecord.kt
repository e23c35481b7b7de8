package award

/**
 * A coin-consumption record of the award list; the same record as [CoinConsume].
 */
typealias CoinConsumeRecord = CoinConsume
