/*
 * Builds a string by placing the separator only between consecutive parts. on(',').join of [1, 2,
 * 3] gives "1,2,3", a single part is returned alone, and no parts give "".
 */
package com.solnorix.utils.common.base;

import java.util.Arrays;
import java.util.Iterator;

/** Joins the string forms of parts with a separator. */
public final class Joiner {
    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public static Joiner on(char separator) {
        return new Joiner(String.valueOf(separator));
    }

    public String join(Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = parts.iterator();
        while (it.hasNext()) {
            // Each part is appended by its string form, so a null part appears as "null".
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public String join(Object[] parts) {
        // Views the array as a list and joins it the same way.
        return join(Arrays.asList(parts));
    }
}
