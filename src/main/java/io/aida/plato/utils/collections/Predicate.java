/*
 * A single-method test that CollectionUtils.filter uses to keep or drop each item.
 */
package io.aida.plato.utils.collections;

public interface Predicate<T> {
    boolean test(T item);
}
