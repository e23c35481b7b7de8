/*
 * Pairs one goods id with an integer stock and an integer price.
 */
package tech.velvivan.jalrivia.preference.data.model

data class EditGoodsRequest(
    val goodsId: Long,
    val stock: Int,
    val price: Int
)
