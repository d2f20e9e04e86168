package veldaren.plaf;

/**
 * Flag holder of the look and feel's delegates: the alternate layout stays off; the full paint path
 * (thumb, track and bar thickness of the scroll bars, LED state of the LED buttons) is on.
 */
final class UiFlags {
    static boolean s_altLayout;
    static boolean s_altPaint = true;

    private UiFlags() {
    }

    static boolean isAltLayout() {
        return s_altLayout;
    }

    static boolean isAltPaint() {
        return s_altPaint;
    }
}
