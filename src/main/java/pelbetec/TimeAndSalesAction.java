/*
 * A tool hotkey for the time and sales context. When no group window takes the selection, it opens
 * a time and sales view on the contract and succeeds when one is returned.
 */
package pelbetec;

import belvalio.TimeSalesContent;

import jclient.MarketData;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

public class TimeAndSalesAction extends ToolHotkeyAction {
    public static final TimeAndSalesAction INSTANCE = new TimeAndSalesAction();

    public TimeAndSalesAction() {
        super(new ColumnTag("TIME_AND_SALES", "Time and Sales"), Context.TIME_AND_SALES);
    }

    @Override
    protected boolean openTool(MarketData data) {
        return TimeSalesContent.open(data) != null;
    }
}
