/*
 * A setting written as XML; setState does nothing unless a class overrides it.
 */
package mivalia;

public interface ISetting extends Xmlable {

    /** Switches a setting that has an on/off state. */
    default void setState(boolean state) {
    }
}
