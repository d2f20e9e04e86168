/*
 * Holds one shared DEFAULT instance and no state, so instances differ only by identity.
 */
package jtable.basic;

public class SizeMode {
    public static final SizeMode DEFAULT = new SizeMode();
}
