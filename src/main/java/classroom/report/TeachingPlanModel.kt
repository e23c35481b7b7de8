/*
 * A teaching plan: an id, a name and its ordered list of items.
 */
package classroom.report

data class TeachingPlanModel(
    val id: Long,
    val items: List<Item>,
    val name: String
) {
    /**
     * Only isOnGoing is mutable and it defaults to false, so it can change after construction;
     * isStarter is fixed at creation.
     */
    data class Item(
        val courseId: Long,
        val itemId: Long,
        val name: String,
        val relax: Boolean,
        val finished:Boolean,
        val totalDuration: Long,
        var isOnGoing: Boolean = false,
        val isStarter : Boolean = false
    )
}
