/*
 * Filters a list into a new ArrayList and never changes the input list. An empty input, or one
 * with no matches, gives an empty list.
 */
package io.aida.plato.utils.collections;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {

    /**
     * The items the predicate accepts, in their order.
     */
    public static <T> List<T> filter(List<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
