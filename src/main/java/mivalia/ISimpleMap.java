/*
 * The elements carry their own keys, so add takes only the element.
 */
package mivalia;

import java.util.Iterator;

/** A map of elements kept under their own keys. */
public interface ISimpleMap<K, V extends ISimpleMapElement<K>> {
    String getName();

    Iterator<V> valueIterator();

    void add(V element);
}
