// Stand-in for the GokuAI attention-analysis SDK (not served by any reachable registry): only the members this app calls.
package dc

/**
 * The SDK's engine entry point. This stand-in holds no engine, so there is nothing to release.
 */
object GokuAI {
    @JvmStatic
    fun destroy() {
    }
}
