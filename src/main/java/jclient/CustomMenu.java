/*
 * Ties a header pop-up menu to the table it was built for.
 */
package jclient;

import veldaren.JtsPopupMenu;

/** The menu of a table's header. */
public class CustomMenu extends JtsPopupMenu {
    private final CustomTable m_table;

    public CustomMenu(CustomTable table) {
        m_table = table;
    }

    public CustomTable table() {
        return m_table;
    }
}
