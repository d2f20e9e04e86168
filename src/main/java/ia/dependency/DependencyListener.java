/*
 * Two callbacks per item: one for the computed value, one for the failure reason.
 */
package ia.dependency;

/** Receives the value that a dependency computed for an item, or the reason it could not. */
public interface DependencyListener<K, V> {
    void onData(K item, V data);

    void onError(K item, String reason);
}
