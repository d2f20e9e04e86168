/*
 * The element type of ISimpleMap, exposing the key it is stored under.
 */
package mivalia;

public interface ISimpleMapElement<K> {
    K getKey();

    String getName();

    String getDescription();
}
