/*
 * Request naming a class and the resource IDs to add and remove.
 */
package tech.velvivan.jalrivia.training.data.model

data class UnlockTrainingItemRequest(
    val classId: Long,
    val addResourceIds: LongArray,    // 需要添加的资源的ID列表
    val delResourceIds: LongArray    // 需要移除的资源的ID列表
)
