/*
 * Immutable record of one award: its name, banner and image, its coin cost, and its exchange, want
 * and stock counts.
 */
package award

data class AwardInfo(val id: Long,
                     val name: String,
                     val banner: String,
                     val image: String,
                     val coin: Int,
                     val exchangeCount: Int,
                     val wantCount: Int,
                     val stockCount: Int)
