/*
 * Extends the shared pop-up adapter with the layout customize action and a lookup of the model
 * column under a point.
 */
package trader.qx;

import java.awt.Point;

import jclient.CustomTable;

import trader.action.LayoutCustomizeAction;

/** The header pop-up of a quote matrix table, which knows the column under a point. */
public class PopupAdapter extends jclient.popup.PopupAdapter
{
    private final LayoutCustomizeAction m_layoutAction;

    public PopupAdapter(CustomTable table, LayoutCustomizeAction layoutAction)
    {
        super(table);
        m_layoutAction = layoutAction;
    }

    public LayoutCustomizeAction layoutAction()
    {
        return m_layoutAction;
    }

    /** The model column at the point of the table; -1 when there is none. */
    public int targetAt(Point where)
    {
        int column = where == null ? -1 : table().columnAtPoint(where);
        // Converts the view index to the model index, so dragged columns still map to their data.
        // With model column 2 moved to the front, a point over the first column gives 2.
        return column < 0 ? -1 : table().convertColumnIndexToModel(column);
    }
}
