package pelbetec;

import jclient.MarketData;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;
import trader.quotedetails.QuoteDetailsContent;

public class ShowQuoteDetailsAction extends ToolHotkeyAction {
    public static final ShowQuoteDetailsAction INSTANCE = new ShowQuoteDetailsAction();

    public ShowQuoteDetailsAction() {
        super(new ColumnTag("QUOTE_DETAILS", "Quote Details"), Context.QUOTE_DETAILS);
    }

    /** Opens the quote details page of the contract in a window titled with its symbol. */
    @Override
    protected boolean openTool(MarketData data) {
        return QuoteDetailsContent.open(data) != null;
    }
}
