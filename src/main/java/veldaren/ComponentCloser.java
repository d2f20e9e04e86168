/*
 * A component-traversal visitor that calls close on each visited component implementing
 * ClosableComponent when entering it, and does nothing on leaving.
 */
package veldaren;

import java.awt.Component;

import twslaunch.trader.common.traverse.ComponentVisitor;

final class ComponentCloser implements ComponentVisitor {
    public void visit(Component component) {
        int changeState = ControlFlags.getFlags();
        if (changeState != 0 || component instanceof ClosableComponent) {
            ((ClosableComponent)component).close();
        }

    }

    public void leave(Component component) {
    }
}
