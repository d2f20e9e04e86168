/*
 * ComponentTraversal drives it; every visited component gets exactly one matching leave call.
 */
package twslaunch.trader.common.traverse;

import java.awt.Component;

/** Visits the components of a tree: visit() on the way down, leave() after the children. */
public interface ComponentVisitor {
    void visit(Component component);

    void leave(Component component);
}
