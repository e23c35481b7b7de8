package route

import java.net.InetSocketAddress
import java.net.Proxy
import app.util.g_2
import app.util.m0_2
import app.util.t_2
import app.util.y_2

class RouteSelector(
    val address: qc.b_2,
    val routeDatabase: se.b_2,
    val call: g_2,
    val eventListener: t_2
) {
    var proxies: List<Proxy> = emptyList()
        private set

    private var inetSocketAddresses = emptyList<InetSocketAddress>()

    private val postponedRoutes: MutableList<m0_2> = ArrayList()

    private var nextProxyIndex = 0

    init {
        resetNextProxy(address.a, address.j)
    }

    operator fun hasNext(): Boolean {
        // Exhausted only when every proxy has been tried and no postponed route remains.
        return hasNextProxy() || postponedRoutes.isNotEmpty()
    }

    private fun hasNextProxy() = nextProxyIndex < proxies.size

    private fun resetNextProxy(url: y_2, proxy: Proxy?) {
        // An explicit proxy wins; otherwise ask the proxy selector and fall back to a direct connection
        fun selectProxies(): List<Proxy> {
            if (proxy != null) return listOf(proxy)
            val uri = url.h()
            // A URI with a null host skips the proxy selector and connects directly.
            if (uri.host == null) return rc.c_2.l(Proxy.NO_PROXY)
            val proxiesOrNull = address.k_3.select(uri)
            if (proxiesOrNull.isNullOrEmpty()) return rc.c_2.l(Proxy.NO_PROXY)
            return rc.c_2.w(proxiesOrNull)
        }

        proxies = selectProxies()
        // Iteration restarts from the first entry of the newly chosen proxy list.
        nextProxyIndex = 0
    }


    /**
     * Single-pass cursor over a fixed route list that throws NoSuchElementException once every
     * route has been returned.
     */
    class Selection(private val routes: List<m0_2>) {

        private var nextRouteIndex = 0

        operator fun hasNext() = nextRouteIndex < routes.size

        operator fun next(): m0_2 {
            if (!hasNext()) {
                throw NoSuchElementException()
            }

            return routes.get(nextRouteIndex).also { nextRouteIndex += 1 }
        }
    }
}
