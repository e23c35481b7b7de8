/*
 * Holds GoodsInfo items plus a Long total not tied to list.size.
 */
package tech.velvivan.jalrivia.preference.data.model

data class GoodsListResponse(
    val list: List<GoodsInfo>,
    val total: Long
)
