/*
 * Declares what the desktop needs of a window: focus requests, raising it, focus listeners, the
 * underlying AWT window and whether it is active.
 */
package twslaunch.desktop;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowFocusListener;

/** A window of the tabbed desktop; its tables refresh while its group is the active one. */
public interface DesktopWindow {
    void requestWindowFocus();

    void bringWindowToFront();

    Component getWindowFocusOwner();

    void addFocusListener(WindowFocusListener listener);

    void removeFocusListener(WindowFocusListener listener);

    boolean isActiveFrame();

    Window getWindow();

    /**
     * Implementations that don't override this count as always in the active group.
     */
    default boolean isActiveGroup() {
        return true;
    }
}
