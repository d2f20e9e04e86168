/*
 * Events are plain objects compared by identity; the name serves only toString, and the protected
 * constructor lets subclasses define more events.
 */
package veldaren.wintab;

/**
 * An event of a window tab's view; ACTIVATED is sent when the view is shown, other events extend it.
 */
public class WintabViewEvent {
    public static final WintabViewEvent ACTIVATED = new WintabViewEvent("ACTIVATED");

    private final String m_name;

    protected WintabViewEvent(String name) {
        m_name = name;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
