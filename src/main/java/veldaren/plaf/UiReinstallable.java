/*
 * A component that can install its own UI defaults again when asked.
 */
package veldaren.plaf;

/**
 * A component whose own UI defaults are installed again after a theme change.
 */
public interface UiReinstallable {
    void reinstallUi();
}
