package tech.velvivan.jalrivia.training.domain.model

import kotlin.math.roundToInt

data class GroupTrainData(
    var rankIndex: Int,
    val groupId: Long,
    val groupName: String,
    val members: List<MemberTrainData>
) {

    fun getFinishedCount() = members.filter { it.finished }.size

    fun getMemberCount() = members.size


    /**
     * With no members, average() is NaN and roundToInt() throws on NaN.
     */
    fun getGroupScore() = members.map { it.score }.average().roundToInt()
}
