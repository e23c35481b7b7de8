package galnotro

/**
 * Row of AnimalStageTable, looked up by stage number.
 */
data class AnimalStage(
        val stageName: String, // 关卡名字
        val memorySecond: Int, // 记忆时间
        val answerSecond: Int, // 回答时间
        val scoreMax: Int, // 满分上限
        val scoreMin: Int
)
