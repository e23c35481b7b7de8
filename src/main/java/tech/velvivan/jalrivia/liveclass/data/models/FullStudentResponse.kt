/*
 * Immutable record of one student's id, name, total award and list of per-item results.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class FullStudentResponse(
    val studentId: Long,
    val studentName: String,
    val totalAward: Int,
    val items: List<Item>
) {
    /**
     * Pairs avgAttention, bestValue and relaxSelflessRate with last-prefixed counterparts, and
     * carries its own award.
     */
    data class Item(
        val itemName: String,
        val relax: Boolean,
        val recordId: Long,
        val avgAttention: Double,
        val bestValue: Double,
        val relaxSelflessRate: Double,
        val lastAvgAttention: Double,
        val lastBestValue: Double,
        val lastRelaxSelflessRate: Double,
        val award: Int,
    )
}
