/*
 * Null-tolerant emptiness checks: null and the zero-length string count as empty, while a string
 * of spaces does not.
 */
package io.aida.plato.utils;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
