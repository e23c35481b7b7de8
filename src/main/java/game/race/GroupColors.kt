/*
 * Holds two parallel six-entry palettes of opaque group colors: the group at sorted position i
 * takes colors[i] as its main color and lightColors[i] as its pale counterpart.
 */
package game.race

import android.graphics.Color

object GroupColors {
    val colors = arrayOf(
            Color.parseColor("#814FE4"),
            Color.parseColor("#FF5932"),
            Color.parseColor("#DA4ACE"),
            Color.parseColor("#FF9D03"),
            Color.parseColor("#68D459"),
            Color.parseColor("#00C8EC")
    )
    val lightColors = arrayOf(
            Color.parseColor("#EEE6FF"),
            Color.parseColor("#FFE9E4"),
            Color.parseColor("#FFE8FD"),
            Color.parseColor("#FFE9E4"),
            Color.parseColor("#E8FFE5"),
            Color.parseColor("#DEFAFF")
    )
}
