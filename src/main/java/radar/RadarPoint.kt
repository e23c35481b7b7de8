package radar

/**
 * One vertex of a radar chart: the dimension's label and its value on a 0-100 scale.
 */
data class RadarPoint(val label: String, val value: Double)
