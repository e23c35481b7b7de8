package yc

import focus.player.FocusExoAudioPlayer

/** The ExoPlayer-based player that plays a video's audio track (with speed control). */
typealias VideoPlayer = FocusExoAudioPlayer
