/*
 * Groups one DimensionType's entries with that side's score, rank and suggestion text.
 */
package app.report.model

data class DimensionMediumModel(
    val dimensionType: DimensionType,
    val dimension: List<DimensionModel>,
    val dimensionScore: Double,
    val dimensionRank: String,
    val dimensionSuggest: String
)
