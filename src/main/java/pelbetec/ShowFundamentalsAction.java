/*
 * A tool hotkey for the fundamentals quote table context. When no group window takes the
 * selection, it opens the financial summary window on the contract and succeeds when one opens.
 */
package pelbetec;

import jclient.MarketData;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

public class ShowFundamentalsAction extends ToolHotkeyAction {
    public static final ShowFundamentalsAction INSTANCE = new ShowFundamentalsAction();

    public ShowFundamentalsAction() {
        super(new ColumnTag("FUNDAMENTALS", "Fundamentals"), Context.FUNDAMENTALS_QUOTE_TABLE);
    }

    @Override
    protected boolean openTool(MarketData data) {
        return feature.company.fundamentals.ui.FinancialSummaryWindow.open(data) != null;
    }
}
