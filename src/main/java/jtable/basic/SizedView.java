/*
 * Reports a preferred and a minimum size, then is told the width and height it actually received.
 */
package jtable.basic;

import java.awt.Dimension;

/** A view that tells an {@link AutoSizeViewport} the sizes it wants, and fits itself to the size it gets. */
public interface SizedView {
    Dimension getPrefferedViewSize();

    Dimension getMinimumViewSize();

    void adjustToViewSize(int width, int height);
}
