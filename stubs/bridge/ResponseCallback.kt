// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any reachable registry), under the
// package and names this app uses for it: only the members the app calls.
package bridge

/** Receives the reply to a message sent across the bridge (JsBridge's CallBackFunction). */
fun interface ResponseCallback {
    fun onResponse(data: String?)
}
