/*
 * Pairs a grade id with the name displayed for it.
 */
package app.model

data class GradeModel(val displayName: String, val gradeId: Long)
