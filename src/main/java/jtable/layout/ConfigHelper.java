/*
 * Declares no members; it serves only as a marker type.
 */
package jtable.layout;

public interface ConfigHelper {
}
