/*
 * Updates the goods with the given id using the stored edit request and returns the service's
 * response unchanged.
 */
package preference.domain

import tech.velvivan.jalrivia.preference.data.model.EditGoodsRequest

class EditAwardSuspend(
    private val repository: IxlaTiaRepository,
    private val id: Long,
    private val request: EditGoodsRequest,
) {
    suspend operator fun invoke() = repository.ixlaTiaApiService.updateGoods(id, request)
}
