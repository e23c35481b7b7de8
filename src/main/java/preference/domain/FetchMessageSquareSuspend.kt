/*
 * Loads one page of square consume messages and maps them to message items under the ALL tab.
 */
package preference.domain

import app.mapper.toMessageItems
import award.MessageTab

class FetchMessageSquareSuspend(
    private val repository: IxlaTiaRepository,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke() = repository.ixlaTiaApiService.listSquareConsumeMessages(page, pageSize).toMessageItems(MessageTab.ALL)
}
