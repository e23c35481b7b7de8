/*
 * Marks the goods with the given id as liked and discards the service's response.
 */
package preference.domain

class MarkAwardWantedSuspend(
    private val repository: IxlaTiaRepository,
    private val id: Long,
) {
    suspend operator fun invoke() {
        repository.ixlaTiaApiService.likeGoods(id)
    }
}
