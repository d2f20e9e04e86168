/*
 * Receives one result of type T through onResult.
 */
package jutils;

public interface ResultListener<T> {
    void onResult(T result);
}
