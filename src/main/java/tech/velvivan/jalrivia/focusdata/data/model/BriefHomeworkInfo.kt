/*
 * Pairs a name with a day string, and either may be null.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class BriefHomeworkInfo(
    val name: String?,
    val day: String?
)
