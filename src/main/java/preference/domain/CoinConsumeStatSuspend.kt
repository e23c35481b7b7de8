/*
 * Fetches coin consumption statistics from the API service and keeps only the surplus and consumed
 * coin totals.
 */
package preference.domain

import award.CoinConsumeStat

class CoinConsumeStatSuspend(
    private val repository: IxlaTiaRepository,
) {
    suspend operator fun invoke(): CoinConsumeStat {
        val response = repository.ixlaTiaApiService.getCoinConsumeStatistics()
        return CoinConsumeStat(response.surplusCoins, response.consumeCoins)
    }
}
