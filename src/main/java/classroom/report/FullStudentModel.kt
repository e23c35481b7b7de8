/*
 * Holds a student's total reward and a list of Item entries. Each entry pairs the current average
 * attention, best value and relax ratio with the matching last values, plus that entry's reward.
 */
package classroom.report

data class FullStudentModel(
    val studentId: Long,
    val studentName: String,
    val totalReward: Int,
    val items: List<Item>
) {
    data class Item(
        val itemName: String,
        val relax: Boolean,
        val recordId: Long,
        val avgAttention: Double,
        val bestValue: Double,
        val relaxSelflessRatio: Int,
        val lastAvgAttention: Double,
        val lastBestValue: Double,
        val lastRelaxSelflessRatio: Int,
        val reward: Int
    )
}
