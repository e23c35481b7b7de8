/*
 * Gson writes category under the JSON key type, next to resourceId.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class FavouriteTrainingRequest(
    @SerializedName("type")
    val category: Int,
    val resourceId: Long
)
