package tech.velvivan.jalrivia.training.domain.model

// Property-style names the group adapters and diff callback read; they forward to GroupTrainData's getters.
val GroupTrainData.finishedCount: Int get() = getFinishedCount()

val GroupTrainData.memberCount: Int get() = getMemberCount()

val GroupTrainData.groupScore: Int get() = getGroupScore()
