/*
 * On each size change, re-applies the target's layout through ComponentRelayout.applyLayout, then
 * invalidates, validates and repaints it so the result shows.
 */
package veldaren.plaf;

import feature.desktop.ResizeListener;

/**
 * Triggers `validate` on size change
 */
class LayoutRevalidator implements ResizeListener {
    final ComponentRelayout target;

    LayoutRevalidator(ComponentRelayout componentRelayout) {
        target = componentRelayout;
    }

    @Override
    public void sizeChanged(boolean arg) {
        ComponentRelayout.applyLayout(target);
        target.invalidate();
        target.validate();
        target.repaint();
    }
}
