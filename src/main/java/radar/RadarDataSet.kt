package radar

/**
 * The vertices of one radar-chart polygon with the label shown for it.
 */
data class RadarDataSet(val points: List<RadarPoint>, val label: String)
