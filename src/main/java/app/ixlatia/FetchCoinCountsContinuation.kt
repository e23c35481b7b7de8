/*
 * Loads coin consumption statistics into the view model's order state.
 */
package app.ixlatia

import api.error.ErrorMapper
import preference.domain.CoinConsumeStatSuspend

suspend fun fetchCoinCounts(viewModel: IxlaTiaViewModel) {
    // repository failures are mapped before being rethrown
    viewModel.orderState.value = try {
        CoinConsumeStatSuspend(viewModel.repository)()
    } catch (e: Exception) {
        throw ErrorMapper.toApiException(e)
    }
}
