/*
 * A combo model that supplies the value for the combo's display area.
 */
package veldaren.plaf;

/**
 * A combo model that gives the value shown in the combo's display area.
 */
public interface ValueModel {
    Object getValue();
}
