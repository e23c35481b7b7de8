/*
 * One ranked student row: position, identity, avatar, class and focus coins.
 */
package app.model2

data class RankModel(
    val rank: Int,
    val studentId: Long,
    val avatar: String,
    val name: String,
    val className: String,
    val focusCoin: Int
)
