/*
 * Static switches for the delegates' alternate layout and paint paths. Both start false, and the
 * getters only read them.
 */
package veldaren.plaf;

/**
 * Flag holder of the look and feel's delegates; the alternate layout and paint paths stay off.
 */
final class UiFlags {
    static boolean s_altLayout;
    static boolean s_altPaint;

    private UiFlags() {
    }

    static boolean isAltLayout() {
        return s_altLayout;
    }

    static boolean isAltPaint() {
        return s_altPaint;
    }
}
