/*
 * Sorts pairs by their Double second value, highest first, e.g. 5.0 before 3.0.
 */
package game.race

import java.util.Comparator

class ScoreComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as Pair<*, Double>
        o2 as Pair<*, Double>
        return compareValues(o2.second, o1.second)
    }
}
