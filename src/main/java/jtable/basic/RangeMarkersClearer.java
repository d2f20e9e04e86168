/*
 * A marker interface that declares no methods.
 */
package jtable.basic;

public interface RangeMarkersClearer {
}
