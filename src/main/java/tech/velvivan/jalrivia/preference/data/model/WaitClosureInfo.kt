/*
 * Immutable order record whose seven fields are all non-null; orderAmount is an Int.
 */
package tech.velvivan.jalrivia.preference.data.model

data class WaitClosureInfo(
    val id: Long,
    val orderNo: String,
    val orderAmount: Int,
    val goodsName: String,
    val userId: Long,
    val username: String,
    val created: Long
)
