/*
 * Marks an award as wanted, then resets the view model and runs the onWanted callback.
 */
package app.ixlatia

import api.error.ErrorMapper
import award.AwardInfo
import preference.domain.MarkAwardWantedSuspend

suspend fun wantAward(viewModel: IxlaTiaViewModel, award: AwardInfo, onWanted: () -> Unit) {
    // repository failures are mapped before being rethrown
    try {
        MarkAwardWantedSuspend(viewModel.repository, award.id)()
    } catch (e: Exception) {
        throw ErrorMapper.toApiException(e)
    }
    // A failure throws first, so neither of these runs.
    viewModel.reset()
    onWanted()
}
