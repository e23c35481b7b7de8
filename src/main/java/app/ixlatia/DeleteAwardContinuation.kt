/*
 * Deletes an award through the repository and, if the delete reports success, clears the view
 * model's award list trigger.
 */
package app.ixlatia

import api.error.ErrorMapper
import award.AwardInfo
import preference.domain.DeleteAwardSuspend

suspend fun deleteAward(viewModel: IxlaTiaViewModel, award: AwardInfo) {
    // repository failures are mapped before being rethrown
    val success = try {
        DeleteAwardSuspend(viewModel.repository, award.id)()
    } catch (e: Exception) {
        throw ErrorMapper.toApiException(e)
    }
    // A false result returns silently and leaves the trigger unchanged.
    if (success) {
        viewModel.awardListTrigger.value = null
    }
}
