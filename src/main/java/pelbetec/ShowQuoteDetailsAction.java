package pelbetec;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

public class ShowQuoteDetailsAction extends ToolHotkeyAction {
    public static final ShowQuoteDetailsAction INSTANCE = new ShowQuoteDetailsAction();

    public ShowQuoteDetailsAction() {
        super(new ColumnTag("QUOTE_DETAILS", "Quote Details"), Context.QUOTE_DETAILS);
    }
}
