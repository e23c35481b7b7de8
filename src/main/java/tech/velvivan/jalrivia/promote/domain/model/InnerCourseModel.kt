/*
 * Groups a course menu's nested entries and tracks the selected one, starting at the first
 * in-progress entry.
 */
package tech.velvivan.jalrivia.promote.domain.model

data class InnerCourseModel(
    val courseId: Long,
    val courseMenuTitle: String,
    val nestedInfoList: List<NestedInfo>
) {
    /**
     * Set once at construction, so later onGoing changes leave it alone, and copy() resets it.
     */
    var checkedIndex: Int = onGoingIndex

    // 第一个进行中的下标，没有则为 0
    val onGoingIndex: Int get() {
        nestedInfoList.forEachIndexed { index, nestedInfo ->
            if (nestedInfo.onGoing) return index
        }
        return 0
    }
}
