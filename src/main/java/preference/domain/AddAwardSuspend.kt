/*
 * Sends one add-goods request through the repository's API service and returns its response
 * unchanged.
 */
package preference.domain

import tech.velvivan.jalrivia.preference.data.model.AddGoodsRequest

class AddAwardSuspend(
    private val repository: IxlaTiaRepository,
    private val request: AddGoodsRequest,
) {
    suspend operator fun invoke() = repository.ixlaTiaApiService.addGoods(request)
}
