/*
 * Pairs WaitClosureInfo items with an Int total, unlike the Long total in MessageResponseWrapper.
 */
package tech.velvivan.jalrivia.preference.data.model

data class WaitClosureResponse(
    val list: List<WaitClosureInfo>,
    val total: Int,
)
