/*
 * Confirms closure of a consume entry, sending 1 when consumed is true and 2 otherwise.
 */
package preference.domain

class UpdateConsumeStateSuspend(
    private val repository: IxlaTiaRepository,
    private val id: Long,
    private val consumeId: Long,
    private val consumed: Boolean,
) {
    suspend operator fun invoke() =
        repository.ixlaTiaApiService.confirmClosure(id, consumeId, if (consumed) 1 else 2)
}
