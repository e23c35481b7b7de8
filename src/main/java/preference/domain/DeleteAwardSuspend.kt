/*
 * Deletes the goods with the given id through the API service.
 */
package preference.domain

class DeleteAwardSuspend(
    private val repository: IxlaTiaRepository,
    private val id: Long,
) {
    suspend operator fun invoke() = repository.ixlaTiaApiService.deleteGoods(id)
}
