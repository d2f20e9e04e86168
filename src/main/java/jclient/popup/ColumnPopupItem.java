/*
 * A menu item bound to one display type. A caller points it at the column under the mouse through
 * setColumn. A press then writes the type's localized key into that column and refreshes every
 * table of the session. The check and the write both use the localized key, so the text stored in
 * the column is the localized one.
 */
package jclient.popup;

import javax.swing.JRadioButtonMenuItem;

import belvalio.DisplayType;

import jclient.ClientSession;

import jcolumn.Column;

import jutils.AppUtils;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

/** A pop-up item that shows the column under the mouse as a kind of rate; it is checked while the column shows that kind. */
public class ColumnPopupItem extends JRadioButtonMenuItem {
    private static final long serialVersionUID = 1L;

    private final ClientSession m_session;
    private final DisplayType m_type;
    private final Context m_context;
    private Column m_column;

    public ColumnPopupItem(ColumnTag tag, ClientSession session, DisplayType type, Context context) {
        super(tag.getText());
        m_session = session;
        m_type = type;
        m_context = context;
        addActionListener(e -> apply());
    }

    public String key() {
        return m_type.getKey();
    }

    public Context getContext() {
        return m_context;
    }

    public void setColumn(Column column) {
        m_column = column;
        setEnabled(column != null);
        // The item is checked when the column's display type equals the localized key, ignoring
        // case; with no column it is both unchecked and disabled.
        setSelected(column != null && AppUtils.localize(key()).equalsIgnoreCase(column.getDisplayType()));
    }

    private void apply() {
        // A press before any setColumn, or after setColumn(null), changes nothing.
        if (m_column == null) {
            return;
        }
        m_column.setDisplayType(AppUtils.localize(key()));
        m_session.getTableManager().refreshTables();
    }
}
