/*
 * Receives either a value through onSuccess or a cause through onFailure.
 */
package jutils.async;

/** Told the result of a request that completes later. */
public interface AsyncCallback<T> {
    void onSuccess(T value);

    void onFailure(Throwable t);
}
