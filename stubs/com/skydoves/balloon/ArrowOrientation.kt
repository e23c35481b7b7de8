// Stand-in for Balloon (com.skydoves.balloon, not served by any reachable registry): only the
// members this app calls.
package com.skydoves.balloon

enum class ArrowOrientation {
    BOTTOM,
    TOP,
    LEFT,
    RIGHT
}
