package classroom.report

/**
 * 注意力的分布
 */
data class AttentionDistribution(
    var failureNumber: Int = 0,
    var lowNumber: Int = 0,
    var mediumNumber: Int = 0,
    var highNumber: Int = 0
)
