/*
 * Implementations receive the header component and change its look in place.
 */
package veldaren.wintab;

import javax.swing.JComponent;

/**
 * Styles the header of a window tab's content (its colors and separators) to the tab's color schema.
 */
public interface HeaderDecorator {
    void decorate(JComponent header);
}
