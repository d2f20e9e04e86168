/*
 * Lets desktop code reach a hosting window's pane without knowing the window's concrete class.
 */
package feature.desktop;

import java.awt.Container;

/**
 * A window that hosts a desktop: its main pane holds the DesktopFrames of the shown tab.
 */
public interface DesktopWindow {

    Container getMainPane();
}
