/*
 * Extends SizedView with calls to adapt to a given size, report preferred and minimum sizes, and
 * switch to an expanded size.
 */
package veldaren.layout;

import java.awt.Dimension;

/**
 * A view that sizes itself to the space it is shown in, and tells its preferred and minimum view
 * sizes.
 */
public interface ResizableView extends jtable.basic.SizedView {
    void adjustToViewSize(int width, int height);

    Dimension getPrefferedViewSize();

    Dimension getMinimumViewSize();

    void useExpandedSize(boolean expanded);
}
