// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served by any reachable registry), under the
// package and names this app uses for it: only the members the app calls.
// The page talks to the app through window.WebViewJavascriptBridge: its callHandler(name, data,
// callback) runs the handler registered in handlers under that name, and the app reaches the page's
// handlers with callHandler/sendMessage. WebBridgeClient installs the page side when a page loads.
package bridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class WebBridge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /** Handlers the page can call by name; each gets the page's data and returns the reply. */
    val handlers: MutableMap<String, (String?) -> String?> = ConcurrentHashMap()

    private val callbacks = ConcurrentHashMap<String, ResponseCallback>()
    private val callbackIds = AtomicLong()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(NativeSide(), NATIVE_NAME)
    }

    /** Calls the page handler named handlerName with data; its reply goes to callback. */
    fun callHandler(handlerName: String, data: String?, callback: ResponseCallback?) {
        val callbackId = callback?.let {
            val id = "cb_" + callbackIds.incrementAndGet()
            callbacks[id] = it
            id
        }
        val script = "window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._fromNative(" +
            JSONObject.quote(handlerName) + "," + JSONObject.quote(data ?: "") + "," +
            (callbackId?.let { JSONObject.quote(it) } ?: "null") + ")"
        mainHandler.post { evaluateJavascript(script, null) }
    }

    /** Sends a message to the page handler of that name (the same path as callHandler). */
    fun sendMessage(handlerName: String, data: String?, callback: ResponseCallback?) =
        callHandler(handlerName, data, callback)

    internal fun installPageSide() {
        evaluateJavascript(PAGE_SCRIPT, null)
    }

    private inner class NativeSide {
        /** Runs the named app handler for the page; an unknown name replies null. */
        @JavascriptInterface
        fun call(handlerName: String?, data: String?): String? =
            handlerName?.let { handlers[it] }?.invoke(data)

        /** Delivers the page's reply to the callback given to callHandler. */
        @JavascriptInterface
        fun respond(callbackId: String?, data: String?) {
            val callback = callbackId?.let { callbacks.remove(it) } ?: return
            mainHandler.post { callback.onResponse(data) }
        }
    }

    companion object {
        private const val NATIVE_NAME = "WebBridgeNative"

        private const val PAGE_SCRIPT = """
(function() {
  if (window.WebViewJavascriptBridge) { return; }
  var handlers = {};
  window.WebViewJavascriptBridge = {
    registerHandler: function(name, handler) { handlers[name] = handler; },
    callHandler: function(name, data, callback) {
      var reply = window.WebBridgeNative.call(name, data == null ? null : String(data));
      if (callback) { callback(reply); }
    },
    _fromNative: function(name, data, callbackId) {
      var handler = handlers[name];
      var respond = function(reply) {
        if (callbackId) { window.WebBridgeNative.respond(callbackId, reply == null ? null : String(reply)); }
      };
      if (handler) { handler(data, respond); } else { respond(null); }
    }
  };
  document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();"""
    }
}
