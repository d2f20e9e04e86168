/*
 * A tool hotkey for the option trader context. When no group window takes the selection, it opens
 * an option trader on the contract through the main frame and succeeds when one is returned.
 */
package pelbetec;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

public class OptionTraderAction extends ToolHotkeyAction {
    public static final OptionTraderAction INSTANCE = new OptionTraderAction();

    public OptionTraderAction() {
        super(new ColumnTag("OPTION_TRADER", "Option Trader"), Context.OPTION_TRADER);
    }

    @Override
    protected boolean openTool(MarketData data) {
        return ClientSession.getMainFrame().openOptionTrader(data) != null;
    }
}
