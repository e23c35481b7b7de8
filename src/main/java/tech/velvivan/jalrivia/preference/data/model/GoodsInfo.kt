/*
 * Describes one goods entry: three ids, name, banner and intro strings, then integer stock, price,
 * exchange and like counts.
 */
package tech.velvivan.jalrivia.preference.data.model

data class GoodsInfo(
    val id: Long,
    val teacherId: Long,
    val classId: Long,
    val name: String,
    val banner: String,
    val intro: String,
    val stock: Int,
    val price: Int,
    val exchangeNum: Int,
    val likeNum: Int
)
