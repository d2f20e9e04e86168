/*
 * A PopupMenuBase fixed to one SelectionSource at construction; show passes the mouse event
 * straight to showPopup.
 */
package trader.common.action;

import java.awt.event.MouseEvent;

import jclient.popup.PopupMenuBase;

import pelbetec.selection.SelectionSource;

/** The pop-up menu of a table's actions, for the selection of its source. */
public class ActionPopupMenu extends PopupMenuBase
{
    private final SelectionSource m_source;

    public ActionPopupMenu(SelectionSource source)
    {
        m_source = source;
    }

    /** Where the menu's actions take their selection from. */
    public SelectionSource selectionType()
    {
        return m_source;
    }

    public void show(MouseEvent event)
    {
        showPopup(event);
    }
}
