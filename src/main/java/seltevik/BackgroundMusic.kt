/*
 * Lists the background music tracks, with each enum constant holding the web address of its audio
 * file.
 */
package seltevik

enum class BackgroundMusic(val musicUri: String) {
    CONCENTRATE("https://media.example/ToB/audio/training_concentrate_bg_music.mp3"),

    RACE_CAR("https://media.example/ToB/audio/training_race_bg_music.mp3"),

    NEW_RACE_CAR("https://media.example/ToB/audio/training_concentrate_bg_music.mp3"),
    ROCKET("https://media.example/ToB/audio/training_rocket_bg_music.mp3")
}
