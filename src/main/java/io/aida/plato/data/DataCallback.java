/*
 * A one-method callback shared by the Api and the loaders built on it.
 */
package io.aida.plato.data;

/**
 * Answers an asynchronous load or send: whether it went through (or is up to date) and its result.
 */
public interface DataCallback<T> {
    void onResult(boolean success, T result);
}
