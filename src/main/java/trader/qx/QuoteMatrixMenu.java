/*
 * Builds the header menu of a quote matrix table from a layout customize item and the sorting
 * submenu. Before showing, it aims that submenu at the clicked column.
 */
package trader.qx;

import jclient.CustomMenu;
import jclient.CustomTable;

import trader.action.LayoutCustomizeAction;
import trader.common.tag.TagConstants;

/** The header menu of a quote matrix table: its layout and the sorting by the clicked column. */
public class QuoteMatrixMenu extends CustomMenu
{
    private final LayoutCustomizeAction m_layoutAction;
    private final SortingMenu m_sortingMenu = new SortingMenu();

    public QuoteMatrixMenu(CustomTable table, LayoutCustomizeAction layoutAction)
    {
        super(table);
        m_layoutAction = layoutAction;
    }

    public void refresh()
    {
        removeAll();
        // Without an action of its own, the menu uses the table's.
        LayoutCustomizeAction action = m_layoutAction != null ? m_layoutAction : table().actionCustomizeLayout();
        action.setLabel(TagConstants.CUSTOMIZE_LAYOUT.text());
        add(action.createMenuItem());
        add(m_sortingMenu);
    }

    @Override
    public void show(java.awt.Component invoker, int x, int y)
    {
        // x and y are read against the table header. No header, or a point outside the columns,
        // gives -1; otherwise the model index is used.
        int column = table().getTableHeader() == null ? -1 : table().getTableHeader().columnAtPoint(new java.awt.Point(x, y));
        m_sortingMenu.update(table(), column < 0 ? -1 : table().convertColumnIndexToModel(column));
        super.show(invoker, x, y);
    }
}
