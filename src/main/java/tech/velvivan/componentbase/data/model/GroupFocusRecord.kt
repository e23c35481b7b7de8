/*
 * Holds one group's colors and focus samples, and averages those samples, giving 0.0 when there
 * are none.
 */
package tech.velvivan.componentbase.data.model

data class GroupFocusRecord(
    val groupId: Long,
    val groupName: String,
    val color: Int,
    val lightColor: Int,
    val focusArray: List<Float>
) {
    val focusAverage: Double
        get() = if (focusArray.isEmpty()) {
            0.0
        } else {
            focusArray.average()
        }
}
