/*
 * Titled content entry with an id, a text, a type and its list of Resource items.
 */
package tech.velvivan.jalrivia.teacher.data.model

import androidx.annotation.Keep

@Keep
data class ResourceResponse(
  val content: String,
  val id: Int,
  val resources: List<Resource>,
  val title: String,
  val type: Int,
)
