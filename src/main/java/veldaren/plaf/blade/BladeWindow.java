/*
 * A window with a blade panel that is called back when that panel is detached from its desktop
 * frame.
 */
package veldaren.plaf.blade;

/**
 * A window with a blade panel that is told when it is detached from its desktop frame.
 */
public interface BladeWindow {
    void onDetached();
}
