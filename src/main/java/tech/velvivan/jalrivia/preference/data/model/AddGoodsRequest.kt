package tech.velvivan.jalrivia.preference.data.model

/**
 * 新增商品请求模型
 *
 */
data class AddGoodsRequest(
    val classId: Long,
    val name: String,
    val banner: String,
    val intro: String,
    val stock: Int,
    val price: Int
)
