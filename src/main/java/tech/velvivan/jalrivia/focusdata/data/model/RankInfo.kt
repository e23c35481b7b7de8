/*
 * A ranking entry with an id and an integer coin count, where avatar and name may be null.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class RankInfo(
    val avatar: String?,
    val coin: Int,
    val id: Long,
    val name: String?
)
