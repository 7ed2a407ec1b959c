/*
 * Null-safe emptiness checks, in which null counts as empty, plus an in-place removal of a range
 * from a list.
 */
package com.solnorix.utils.collection;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Collection checks. collections.CollectionUtils and common.Logger are the same helper under other names. */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /** Removes the elements in [from, to) from the list. */
    public static void truncate(List<?> list, int from, int to) {
        // Needs 0 <= from <= to <= size, or it throws IndexOutOfBoundsException, and a list that
        // supports removal. For example, truncate on [a, b, c, d] with from 1 and to 3 leaves [a,
        // d].
        list.subList(from, to).clear();
    }
}
