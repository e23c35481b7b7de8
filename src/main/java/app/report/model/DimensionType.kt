/*
 * Marks whether a DimensionMediumModel describes the inner or the outer side.
 */
package app.report.model

enum class DimensionType {
  OUTER, INNER
}
