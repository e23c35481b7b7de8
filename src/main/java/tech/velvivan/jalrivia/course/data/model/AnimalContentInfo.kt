/*
 * Holds one numbered entry that pairs a symbol's name and photo with a thing's name and photo,
 * mapped from JSON keys by Gson.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class AnimalContentInfo(
    @SerializedName("no")
    val index: Int,
    @SerializedName("symbol_name")
    val symbolName: String,
    @SerializedName("symbol_photo")
    val symbolPhoto: String,
    @SerializedName("thing_name")
    val thingName: String,
    @SerializedName("thing_photo")
    val thingPhoto: String,
)
