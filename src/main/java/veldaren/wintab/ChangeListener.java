/*
 * One callback receives the key of the change that occurred.
 */
package veldaren.wintab;

public interface ChangeListener {
    void onChange(ChangeKey sender);
}
