/*
 * A combo item that supplies the value shown for it in the combo's display area.
 */
package veldaren.plaf;

/**
 * A combo item that shows another value than itself in the combo's display area.
 */
public interface ValueSource {
    Object getValue();
}
