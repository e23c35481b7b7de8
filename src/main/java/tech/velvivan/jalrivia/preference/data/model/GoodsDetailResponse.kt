/*
 * Holds the same ten fields as GoodsInfo, in the same order, plus created, updated and deleted
 * values.
 */
package tech.velvivan.jalrivia.preference.data.model

data class GoodsDetailResponse(
    val id: Long,
    val teacherId: Long,
    val classId: Long,
    val name: String,
    val banner: String,
    val intro: String,
    val stock: Int,
    val price: Int,
    val exchangeNum: Int,
    val likeNum: Int,
    val created: Long,
    val updated: Long,
    val deleted: Boolean
)
