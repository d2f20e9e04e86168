/*
 * Walks a component's children depth-first and passes menus and menu items to a MenuItemVisitor.
 * forEachMenuItem starts walkChildren in reverse order. visitChild recurses into a JMenu through
 * walkMenu, visits a plain JMenuItem and skips other children. walkMenu visits a menu before its
 * own items, which it takes from last to first, so a nested menu is reported before its contents.
 */
package veldaren;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuWalker {
    public static void forEachMenuItem(JComponent component, MenuItemVisitor visitor) {
        walkChildren(component, visitor, true);
    }

    private static void visitChild(JComponent component, MenuItemVisitor visitor, int index) {
        int originalValue = ControlFlags.getFlags();
        // Every child must be a JComponent, or this cast throws ClassCastException.
        JComponent child = (JComponent)component.getComponent(index);
        boolean result = child instanceof JMenu;
        if (originalValue == 0) {
            if (result) {
                walkMenu((JMenu)child, visitor);
                return;
            }

            result = child instanceof JMenuItem;
        }

        if (result) {
            visitor.visit((JMenuItem)child);
        }

    }

    // With reverse set the children are visited from the last to the first.
    public static void walkChildren(JComponent component, MenuItemVisitor visitor, boolean reverse) {
        int originalValue = ControlFlags.getState();
        int index = reverse ? 1 : 0;
        if (originalValue == 0 && reverse) {
            for(index = component.getComponentCount() - 1; index >= 0; --index) {
                visitChild(component, visitor, index);
            }

            return;
        }

        for(; index < component.getComponentCount(); ++index) {
            visitChild(component, visitor, index);
            if (originalValue != 0) {
                break;
            }
        }

    }

    private static void walkMenu(JMenu menu, MenuItemVisitor visitor) {
        int originalValue = ControlFlags.getFlags();
        visitor.visit(menu);

        for(int index = menu.getItemCount() - 1; index >= 0; --index) {
            JMenuItem item = menu.getItem(index);
            if (originalValue == 0) {
                // JMenu.getItem returns null for entries that are not menu items, such as
                // separators, so those entries are skipped.
                if (null == item) {
                    continue;
                }

                if (!(item instanceof JMenu)) {
                    visitor.visit(item);
                    continue;
                }
            }

            walkMenu((JMenu)item, visitor);
            if (originalValue != 0) {
                visitor.visit(item);
                break;
            }
        }

    }

    private MenuWalker() {
        // The class has only static helpers, and the constructor throws even when it is reached
        // through reflection.
        throw new AssertionError();
    }
}
