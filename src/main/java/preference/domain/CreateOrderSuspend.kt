/*
 * Confirms an order by passing the stored request to the API service and returning its response.
 */
package preference.domain

import tech.velvivan.jalrivia.preference.data.model.CreateOrderRequest

class CreateOrderSuspend(
    private val repository: IxlaTiaRepository,
    private val request: CreateOrderRequest,
) {
    suspend operator fun invoke() = repository.ixlaTiaApiService.confirmOrder(request)
}
