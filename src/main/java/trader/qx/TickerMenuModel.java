/*
 * Carries what a matrix table's ticker pop-up needs to run hotkey actions: the component it is
 * shown for, the window, the selection context, and the table whose hotkey manager is used. The
 * one context serves as both the source context and the quote table context.
 */
package trader.qx;

import java.awt.Component;

import javax.swing.JFrame;

import jclient.CustomTable;

import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;

import trader.common.hotkey.AbstractHotkeyAction;

/** What a ticker pop-up of a matrix table acts on: the table, its window, its context and hotkeys. */
public class TickerMenuModel extends AbstractHotkeyAction
{
    private final Component m_table;
    private final JFrame m_frame;
    private final Context m_context;
    private final CustomTable m_hotkeySource;

    public TickerMenuModel(Component table, JFrame frame, Context context, CustomTable hotkeySource)
    {
        m_table = table;
        m_frame = frame;
        m_context = context;
        m_hotkeySource = hotkeySource;
    }

    public Component table()
    {
        return m_table;
    }

    @Override
    public JFrame frame()
    {
        return m_frame;
    }

    @Override
    public HotkeyMgr hotkeyMgr()
    {
        // Read from the table on each call rather than stored.
        return m_hotkeySource.hotkeyMgr();
    }

    @Override
    public Context sourceContext()
    {
        return m_context;
    }

    @Override
    public Context getQuoteTableContext()
    {
        return m_context;
    }
}
