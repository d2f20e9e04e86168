/*
 * Declares the single callback that a panel needs to release itself.
 */
package com.ib.nia.omed;

/** A small panel that a GuiFactory shows over a view's content until it is disposed. */
public interface GuiPanel {
    void dispose();
}
