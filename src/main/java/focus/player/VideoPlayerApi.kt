package focus.player

/**
 * Declares no members; it serves only as a type.
 */
interface VideoPlayerApi {

}
