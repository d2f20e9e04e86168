/*
 * Hosts reach the tool's components only through the returned content pane.
 */
package com.ib.jolt.util;

import java.awt.Container;

/** A tool loaded by class name that hands its user interface to the window that hosts it. */
public interface GuiIf {
    Container getContentPane();
}
