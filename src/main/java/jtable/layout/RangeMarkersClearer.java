/*
 * Marker interface with no methods; implementing types declare the role by type alone.
 */
package jtable.layout;

public interface RangeMarkersClearer {
}
