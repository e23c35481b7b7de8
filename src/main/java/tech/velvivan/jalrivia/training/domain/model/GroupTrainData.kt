package tech.velvivan.jalrivia.training.domain.model

import app.ui.toIntOrZero

data class GroupTrainData(
    var rankIndex: Int,
    val groupId: Long,
    val groupName: String,
    val members: List<MemberTrainData>
) {

    fun getFinishedCount() = members.filter { it.finished }.size

    fun getMemberCount() = members.size


    /**
     * With no members, average() is NaN, which counts as 0.
     */
    fun getGroupScore() = members.map { it.score }.average().toIntOrZero()
}
