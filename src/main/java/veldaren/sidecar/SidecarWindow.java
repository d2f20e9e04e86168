/*
 * An undecorated window created with an owner window, which the sidecar classes group and place
 * with it.
 */
package veldaren.sidecar;

import java.awt.Window;

import javax.swing.JWindow;

/**
 * Undecorated window that rides along its owner window, grouped and placed with it.
 */
public class SidecarWindow extends JWindow {
    public SidecarWindow(Window owner) {
        super(owner);
    }
}
