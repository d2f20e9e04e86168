/*
 * Builds a Sort menu that starts disabled and is rebuilt by update for each table and column. It
 * is enabled, with an ascending and a descending item, only when the table's page sorter is a
 * PageSorter and the column index is not negative.
 */
package trader.qx;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import jclient.CustomTable;

import trader.common.tag.TagConstants;

/** The "Sort" menu of a matrix table: sorts its page ascending or descending by the column picked. */
public class SortingMenu extends JMenu
{
    public SortingMenu()
    {
        super(TagConstants.SORT.getText());
        setEnabled(false);
    }

    public void update(CustomTable table, int column)
    {
        removeAll();
        final PageSorter sorter = table.pageSorter() instanceof PageSorter ? (PageSorter) table.pageSorter() : null;
        setEnabled(sorter != null && column >= 0);
        if (!isEnabled()) {
            return;
        }
        add(item(TagConstants.SORT_ASCENDING.getText(), sorter, column, true));
        add(item(TagConstants.SORT_DESCENDING.getText(), sorter, column, false));
    }

    private static JMenuItem item(String text, PageSorter sorter, int column, boolean ascending)
    {
        JMenuItem item = new JMenuItem(text);
        // The sorter, column and direction are captured when the item is built, not read when it
        // is clicked.
        item.addActionListener(e -> sorter.sort(column, ascending));
        return item;
    }
}
