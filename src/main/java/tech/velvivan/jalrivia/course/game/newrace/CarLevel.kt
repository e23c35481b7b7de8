/*
 * Maps each car level to where its assets load from: level N uses the image folder
 * images/new_car/levelN and the file json/new_carN.json, for levels 1 through 7.
 */
package tech.velvivan.jalrivia.course.game.newrace

/**
 * For every entry, level equals the constant's ordinal plus one, so looking a level up by number
 * or by ordinal gives the same constant while the entries stay in this order.
 */
enum class CarLevel(
    val level: Int,
    val imageAssetsFolder: String,
    val jsonAssetsPath: String
) {
    ONE(
        level = 1,
        imageAssetsFolder = "images/new_car/level1",
        jsonAssetsPath = "json/new_car1.json"
    ),
    TWO(
        level = 2,
        imageAssetsFolder = "images/new_car/level2",
        jsonAssetsPath = "json/new_car2.json"
    ),
    THREE(
        level = 3,
        imageAssetsFolder = "images/new_car/level3",
        jsonAssetsPath = "json/new_car3.json"
    ),
    FOUR(
        level = 4,
        imageAssetsFolder = "images/new_car/level4",
        jsonAssetsPath = "json/new_car4.json"
    ),
    FIVE(
        level = 5,
        imageAssetsFolder = "images/new_car/level5",
        jsonAssetsPath = "json/new_car5.json"
    ),
    SIX(
        level = 6,
        imageAssetsFolder = "images/new_car/level6",
        jsonAssetsPath = "json/new_car6.json"
    ),
    SEVEN(
        level = 7,
        imageAssetsFolder = "images/new_car/level7",
        jsonAssetsPath = "json/new_car7.json"
    )
}
