// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any reachable registry), under the
// package and names this app uses for it: only the members the app calls.
package bridge

/** Handles a call from the page and replies through the callback (JsBridge's BridgeHandler). */
fun interface MessageHandler {
    fun handle(data: String?, callback: ResponseCallback)
}
