/*
 * Orders LiveStudentData items by username ascending; any null usernames sort first.
 */
package app.live.list

import tech.velvivan.componentbase.data.model.LiveStudentData

class UsernameComparator<T>: Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val o1 = (p0 as LiveStudentData)
        val o2 = (p1 as LiveStudentData)
        return compareValues(o1.username, o2.username)
    }

}
