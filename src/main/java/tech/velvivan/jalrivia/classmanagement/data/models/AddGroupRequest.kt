/*
 * Carries a group name, its class id and a mutable list of member user ids.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class AddGroupRequest(
    val name: String,
    val clazzId: Long,
    val users: MutableList<Long>
)
