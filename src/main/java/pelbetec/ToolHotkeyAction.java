/*
 * Sends the current selection to the windows of its group and, when none took it, opens the
 * subclass's tool on the first contract. Failures raise a HotkeyException carrying the message
 * that the manager shows.
 */
package pelbetec;

import java.awt.Component;

import feature.group.WindowManager;

import jclient.ApplicationMode;
import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionResult;
import pelbetec.selection.SelectionUtils;

import trader.action.HotkeyTraderAction;
import trader.common.tag.ColumnTag;

/**
 * A hotkey that shows the selected contract in a tool (quote details, fundamentals, time and
 * sales, option trader): the selection is sent to the tool's window of the group, else the tool opens on it.
 */
public abstract class ToolHotkeyAction extends HotkeyAction {
    private final Context m_context;

    protected ToolHotkeyAction(ColumnTag tag, Context context) {
        super(tag, true, ApplicationMode.UNKNOWN);
        m_context = context;
    }

    public Context getContext() {
        return m_context;
    }

    /** The menu and toolbar action that runs this hotkey through the manager. */
    public HotkeyTraderAction createAction(HotkeyMgr hotkeyMgr) {
        return new HotkeyTraderAction(hotkeyMgr, this, getTag());
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        SelectionItem[] items = SelectionUtils.selection(component);
        if (items.length == 0) {
            throw new HotkeyException("Select a contract first");
        }
        // publish returns how many windows took the selection, and openTool is tried on the first
        // item only when that count is zero. A null item, empty data or false from openTool gives
        // the error. For example, with no time and sales window in the group, publish gives 0 and
        // the tool opens instead.
        if (WindowManager.getInstance().publish(new SelectionResult(items, items, items)) == 0
                && (items[0] == null || MarketData.isNullOrEmpty(items[0].getMarketData()) || !openTool(items[0].getMarketData()))) {
            throw new HotkeyException("No " + getName() + " window in the group");
        }
    }

    /** Opens the tool on the contract when no window of the group shows the selection; false when the program has no such window. */
    protected boolean openTool(MarketData data) {
        // The base version opens nothing, so subclasses that don't override it rely on a group
        // window alone.
        return false;
    }
}
