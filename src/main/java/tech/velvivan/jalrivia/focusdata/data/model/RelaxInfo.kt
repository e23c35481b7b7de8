/*
 * Two nullable attention figures alongside a non-null relax flag.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class RelaxInfo(
  val avgAttention: Double?,
  val bestValue: Double?,
  val relax: Boolean
)
