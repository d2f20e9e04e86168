/*
 * A box layout that keeps one marked component square, with its side equal to the container's
 * inner height. The size is set again before every layout pass, so the component follows the
 * container's height.
 */
package veldaren.plaf.buttons;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;

import veldaren.layout.LayoutConstraints;

/** Box layout of a compact TaggedButtonPanel: the component added with LayoutConstraints.CONSTRAINT stays square. */
class TagLayout extends BoxLayout {

    /**
     * The component added with CONSTRAINT. If several are added that way, the last one wins.
     */
    private Component square;

    TagLayout(Container target, int axis) {
        super(target, axis);
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        // Compared by reference, so only that exact constraint object marks a component.
        if (constraints == LayoutConstraints.CONSTRAINT) {
            square = comp;
        }
        super.addLayoutComponent(comp, constraints);
    }

    @Override
    public void layoutContainer(Container target) {
        if (square != null) {
            // Height minus the top and bottom insets. For example, 24 high with 2-pixel insets
            // gives a 20x20 square.
            int side = target.getHeight() - target.getInsets().top - target.getInsets().bottom;
            Dimension size = new Dimension(side, side);
            square.setPreferredSize(size);
            square.setMinimumSize(size);
            square.setMaximumSize(size);
            // Drops BoxLayout's cached sizes so this same pass uses the new square size.
            invalidateLayout(target);
        }
        super.layoutContainer(target);
    }
}
