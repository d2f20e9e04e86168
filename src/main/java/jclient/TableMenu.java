/*
 * A header menu for the table with one localized "Layout..." item; a click on it goes to the
 * table's onLayout with the action event.
 */
package jclient;

import javax.swing.JMenuItem;

import ji18n.Language;

/** The header menu of a page's table: the table's layout. */
public class TableMenu extends CustomMenu {
    public TableMenu(CustomTable table) {
        super(table);
        JMenuItem layout = new JMenuItem(Language.get("Layout..."));
        layout.addActionListener(table::onLayout);
        add(layout);
    }
}
