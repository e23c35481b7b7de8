/*
 * One media item: its URL plus integer duration, size and type values.
 */
package tech.velvivan.jalrivia.teacher.data.model

import androidx.annotation.Keep

@Keep
data class Resource(
  val duration: Int,
  val size: Int,
  val type: Int,
  val url: String,
)
