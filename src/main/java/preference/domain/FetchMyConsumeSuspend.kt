/*
 * Loads one page of the "my" consume messages and maps them to message items under the STUDENT
 * tab.
 */
package preference.domain

import app.mapper.toMessageItems
import award.MessageTab

class FetchMyConsumeSuspend(
    private val repository: IxlaTiaRepository,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke() = repository.ixlaTiaApiService.listMyConsumeMessages(page, pageSize).toMessageItems(MessageTab.STUDENT)
}
