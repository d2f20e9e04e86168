package jclient;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ji18n.Language;

/** The menu of a table's header: the table's layout. */
public class TableMenu extends JPopupMenu {
    private final CustomTable m_table;

    public TableMenu(CustomTable table) {
        m_table = table;
        JMenuItem layout = new JMenuItem(Language.get("Layout..."));
        layout.addActionListener(table::onLayout);
        add(layout);
    }

    public CustomTable table() {
        return m_table;
    }
}
