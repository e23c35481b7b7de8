package media

import focus.player.AudioPlayer

/** Background-music player; the app's audio player. */
typealias MusicPlayer = AudioPlayer
