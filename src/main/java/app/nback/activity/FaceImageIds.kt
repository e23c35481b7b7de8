/*
 * Holds three five-entry arrays of raw integer resource identifiers, grouped as face, feedback and
 * alternate sets.
 */
package app.nback.activity

object FaceImageIds {
  val faceImageIds = intArrayOf(
    2131231020,
    2131231013,
    2131231015,
    2131231017,
    2131231021
  )

  val faceFeedbackIds = intArrayOf(
    2131230956,
    2131230957,
    2131230958,
    2131230959,
    2131230960
  )

  val faceAltIds = intArrayOf(
    2131231012,
    2131231016,
    2131231018,
    2131231019,
    2131231022
  )
}
