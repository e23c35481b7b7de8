/*
 * One user's growth summary: identity, class, gender and avatar, then focus totals and relax
 * scores, where averages and bests may be null.
 */
package app.model2

import tech.velvivan.componentbase.domain.model.Gender

data class GrowthProfile (
    val userId: Long,
    val userName: String,
    val classId: Long,
    val gender: Gender,
    val userAvatar: String,
    /// focus progress
    val focusDay: Long,
    val focusDuration: Long,
    val focusLecture: Int,
    val focusCoin: Long,
    val focusAverage: Int?,
    val focusBest: Int?,
    /// relax progress
    val relaxAverage: Int?,
    val relaxBest: Int?
)
