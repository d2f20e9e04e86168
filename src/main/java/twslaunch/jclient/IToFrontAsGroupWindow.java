/*
 * Lets a window name the desktop window it is raised together with.
 */
package twslaunch.jclient;

import twslaunch.desktop.DesktopWindow;

/** A window that comes to the front together with the desktop window holding it. */
public interface IToFrontAsGroupWindow {
    DesktopWindow internalFrame();
}
