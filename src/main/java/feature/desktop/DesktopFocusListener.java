package feature.desktop;

import java.awt.event.WindowFocusListener;

/**
 * A focus listener of a window's content that is also told when the desktop frame hosting the
 * content gains or loses focus.
 */
public interface DesktopFocusListener extends WindowFocusListener {
}
