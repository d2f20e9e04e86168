/*
 * Built through of and run as a Runnable, it recurses from the root so each component gets visit
 * before its children and leave after them.
 */
package twslaunch.trader.common.traverse;

import java.awt.Component;
import java.awt.Container;

/** Walks a component and all its descendants depth first, calling a visitor on each. */
public final class ComponentTraversal implements Runnable {
    private final ComponentVisitor m_visitor;
    private final Component m_root;

    private ComponentTraversal(ComponentVisitor visitor, Component root) {
        m_visitor = visitor;
        m_root = root;
    }

    public static ComponentTraversal of(ComponentVisitor visitor, Component root) {
        return new ComponentTraversal(visitor, root);
    }

    @Override
    public void run() {
        walk(m_root);
    }

    private void walk(Component component) {
        // A null root means no visitor calls.
        if (component == null) {
            return;
        }
        m_visitor.visit(component);
        if (component instanceof Container) {
            // Children go in container order: a panel holding A and B gives visit panel, visit A,
            // leave A, visit B, leave B, leave panel.
            for (Component child : ((Container) component).getComponents()) {
                walk(child);
            }
        }
        m_visitor.leave(component);
    }
}
