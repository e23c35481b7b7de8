package tech.velvivan.jalrivia.training.domain.model

/**
 * 群组成员跟训后的反馈
 *
 */
data class MemberTrainData(
    val id: Long,
    /**
     * 排名
     */
    val rankIndex: Int,
    val nickname: String,
    val avatar: String,
    val trainingId: Long,
    /**
     * 跟训成绩
     */
    val score: Int,
    /**
     * 跟训时长
     */
    val usedTime: Int,
    /**
     * 是否训练完成,true为完成
     */
    val finished: Boolean
)
