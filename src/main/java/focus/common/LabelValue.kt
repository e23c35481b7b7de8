/*
 * Wraps a string as a Koin qualifier; equality, hash and printed form all come from that string,
 * so equal texts match.
 */
package focus.common

import org.koin.core.qualifier.Qualifier

class LabelValue(override val value: String) : Qualifier {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
