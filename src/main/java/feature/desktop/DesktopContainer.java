/*
 * Marks a component that hosts desktops; DesktopLayoutUtil.findDesktop locates it by walking up a
 * component's parents.
 */
package feature.desktop;

import java.awt.Component;

/**
 * A window component that hosts desktops (tabs of frames): new windows can be opened in it.
 */
public interface DesktopContainer {

    Component getComponent();
}
