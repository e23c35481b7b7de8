package fensazo

/*
 * The line game's sound player is referred to under these names by its callers and DI bindings.
 */

typealias SoundHelper = FensaZoSoundHelper

typealias FensaZoFeedbackPlayer = FensaZoSoundHelper

typealias FensaZoHelper = FensaZoSoundHelper

typealias FensaZoSounds = FensaZoSoundHelper
