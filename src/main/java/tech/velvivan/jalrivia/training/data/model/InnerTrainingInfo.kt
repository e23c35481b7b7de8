/*
 * Data model of a training entity, with an optional chapter list and an optional web address. A
 * null chapters value is distinct from an empty list.
 */
package tech.velvivan.jalrivia.training.data.model

data class InnerTrainingInfo(
    val banner: String,  // 图片
    val brief: String,  // entity的简介
    val chapters: MutableList<Chapter>?,
    val id: Long,  // entity的id
    val intro: String,  // book的简介
    val localIndex: String,
    val name: String,   // entity的名称
    val totalChapter: Int,    // 章节数量
    val totalDuration: Int,
    val webUrl: String?,
    val collection: Boolean,
    val type: Int,
    val dimension: Int
)
