/*
 * Gson wrapper that reads the JSON list into favouriteList, alongside a separate total count.
 */
package tech.velvivan.jalrivia.training.data.model

import com.google.gson.annotations.SerializedName

data class FavouriteResponse(
    @SerializedName("list") val favouriteList: List<FavouriteInfo>,
    val total: Long,
)
