/*
 * Finds the deepest visible Swing component under a point, searching a laid-out renderer from the
 * top down.
 */
package veldaren.table;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

/**
 * Finds the deepest visible Swing component of a laid-out renderer under a point of the renderer.
 */
public final class ComponentLocator {
    private ComponentLocator() {
    }

    public static JComponent componentAt(Component component, int x, int y) {
        // The point is in this component's own coordinates. A null component or a miss gives null.
        if (component == null || !component.contains(x, y)) {
            return null;
        }
        if (component instanceof Container) {
            Container container = (Container) component;
            // Children are tried in index order and the first hit wins. The point is shifted by
            // the child's position, so a child at 10,5 is tested at 20,15 for the point 30,20.
            for (int i = 0; i < container.getComponentCount(); i++) {
                Component child = container.getComponent(i);
                if (child.isVisible()) {
                    JComponent found = componentAt(child, x - child.getX(), y - child.getY());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // If no child is hit, the component itself is returned. A non-Swing component returns null
        // even on a hit, and then the parent's search goes on to the next child.
        return component instanceof JComponent ? (JComponent) component : null;
    }
}
