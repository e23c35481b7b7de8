/*
 * Request body with a group's name, its id and member user ids.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class UpdateGroupRequest(
    val name: String,
    val groupId: Long,
    val users: List<Long>
)
