/*
 * Places an award order for the current class, then refreshes the view model's lists and runs the
 * caller's callback.
 */
package app.ixlatia

import preference.domain.CreateOrderSuspend
import award.AwardInfo
import services.ServiceLocator
import tech.velvivan.jalrivia.preference.data.model.CreateOrderRequest

suspend fun IxlaTiaViewModel.createOrder(order: AwardInfo, onComplete: () -> Unit) {
    val className = ServiceLocator.classService.currentClass().classId
    val body = CreateOrderRequest(classId = className, goodsId = order.id)
    // If this call throws, reset and onComplete are skipped and the exception reaches the caller.
    CreateOrderSuspend(repository, body)()
    reset()
    onComplete()
}
