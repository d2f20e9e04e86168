/*
 * A callback that MenuWalker invokes with the menus and menu items it reaches.
 */
package veldaren;

import javax.swing.JMenuItem;

public interface MenuItemVisitor {
    void visit(JMenuItem item);
}
