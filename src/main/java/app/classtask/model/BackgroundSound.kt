/*
 * Pairs a sound's name with its web URL; fetchBackgroundSounds stores both as the default.
 */
package app.classtask.model

data class BackgroundSound(
    val name: String,
    val webUrl: String
)
