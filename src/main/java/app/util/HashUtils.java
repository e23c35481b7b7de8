/*
 * Combines a list's hash with an offset and a multiplier into one int.
 */
package app.util;

import java.util.List;

public final class HashUtils {
    public static int combineHash(List<?> entries, int add, int mult) {
        // Example: an empty list hashes to 1, so add 2 and mult 31 give 31 * 3 = 93. The int
        // product wraps on overflow, and a null list throws.
        return mult * (add + entries.hashCode());
    }
}
