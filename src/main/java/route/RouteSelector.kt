/*
 * Holds route-selection state for one address. On creation it fills the proxy list from the
 * address's explicit proxy or its proxy selector, and it always leaves at least one entry. hasNext
 * reports whether proxies remain unvisited or postponed routes are waiting. Selection steps
 * through a fixed list of routes.
 */
package route

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Route
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

class RouteSelector(
    val address: Address,
    val routeDatabase: RouteDatabase,
    val call: Call,
    val eventListener: EventListener
) {
    var proxies: List<Proxy> = emptyList()
        private set

    private var inetSocketAddresses = emptyList<InetSocketAddress>()

    private val postponedRoutes: MutableList<Route> = ArrayList()

    /**
     * Position of the next proxy to try; reset to 0 whenever proxies is replaced.
     */
    private var nextProxyIndex = 0

    init {
        resetNextProxy(address.url, address.proxy)
    }

    operator fun hasNext(): Boolean {
        return hasNextProxy() || postponedRoutes.isNotEmpty()
    }

    private fun hasNextProxy() = nextProxyIndex < proxies.size

    private fun resetNextProxy(url: HttpUrl, proxy: Proxy?) {
        // An explicit proxy wins; otherwise ask the proxy selector and fall back to a direct connection
        fun selectProxies(): List<Proxy> {
            if (proxy != null) return listOf(proxy)
            val uri = url.toUri()
            if (uri.host == null) return immutableListOf(Proxy.NO_PROXY)
            val proxiesOrNull = address.proxySelector.select(uri)
            // A null or empty selector answer becomes a single direct connection, so proxies is
            // never empty.
            if (proxiesOrNull.isNullOrEmpty()) return immutableListOf(Proxy.NO_PROXY)
            return proxiesOrNull.toImmutableList()
        }

        proxies = selectProxies()
        nextProxyIndex = 0
    }


    class Selection(private val routes: List<Route>) {

        private var nextRouteIndex = 0

        operator fun hasNext() = nextRouteIndex < routes.size

        /**
         * With two routes, calls return routes[0], then routes[1], and a third call throws
         * NoSuchElementException.
         */
        operator fun next(): Route {
            if (!hasNext()) {
                throw NoSuchElementException()
            }

            return routes.get(nextRouteIndex).also { nextRouteIndex += 1 }
        }
    }
}
