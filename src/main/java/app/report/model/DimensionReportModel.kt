/*
 * Combines the inner and outer DimensionMediumModel summaries, an LciModel and a suggestion text.
 */
package app.report.model

data class DimensionReportModel(
    val innerModel: DimensionMediumModel,
    val outerModel: DimensionMediumModel,
    val lci: LciModel,
    val dimensionSuggest: String)
