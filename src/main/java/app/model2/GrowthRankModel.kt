/*
 * One user's growth ranking entry, with class, avatar, gender and total focus duration.
 */
package app.model2

import tech.velvivan.componentbase.domain.model.Gender

data class GrowthRankModel(
    val userId: Long,
    val username: String,
    val classId: Long,
    val className: String,
    val avatarUri: String,
    val gender: Gender,
    val focusDuration: Long
)
