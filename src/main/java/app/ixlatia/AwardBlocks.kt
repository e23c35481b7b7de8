package app.ixlatia

import android.content.Context
import app.productdialog.EditAwardInfo
import award.AwardInfo
import kotlin.coroutines.Continuation

/** Job that orders the award, then runs onComplete (the success dialog). */
class CreateOrder(
    private val viewModel: IxlaTiaViewModel,
    private val award: AwardInfo,
    private val onComplete: () -> Unit,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.createOrder(award, onComplete)
}

/** Job that deletes the award. */
class DeleteAwardContinuation(
    private val viewModel: IxlaTiaViewModel,
    private val award: AwardInfo,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = deleteAward(viewModel, award)
}

/** Job that reloads the coin counts. */
class FetchCoinCountsContinuation(private val viewModel: IxlaTiaViewModel) : suspend () -> Unit {
    override suspend fun invoke() = fetchCoinCounts(viewModel)
}

/** Job that saves the edit form for the award (a new award when award is null). */
class SaveAwardInfoContinuation(
    private val award: AwardInfo?,
    private val form: EditAwardInfo,
    private val viewModel: IxlaTiaViewModel,
    private val context: Context,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = saveAwardInfo(award, form, viewModel, context)
}

/** Job that marks the award as wanted, then runs onWanted. */
class WantAwardContinuation(
    private val viewModel: IxlaTiaViewModel,
    private val award: AwardInfo,
    private val onWanted: () -> Unit,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = wantAward(viewModel, award, onWanted)
}
