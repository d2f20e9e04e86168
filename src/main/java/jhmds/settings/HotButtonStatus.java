/*
 * Maps text to one of three hot-button placements. find matches constant names ignoring case, so
 * find("toolbar") gives TOOLBAR.
 */
package jhmds.settings;

/** Where a chart shows its hot buttons. */
public enum HotButtonStatus {
    TOOLBAR,
    IN_CHART_FRAME,
    HIDDEN;

    /**
     * A null or unknown name matches no constant and gives null, so callers need their own
     * fallback.
     */
    public static HotButtonStatus find(String name) {
        for (HotButtonStatus status : values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return null;
    }
}
