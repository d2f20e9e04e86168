package pelbetec;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

public class OptionTraderAction extends ToolHotkeyAction {
    public static final OptionTraderAction INSTANCE = new OptionTraderAction();

    public OptionTraderAction() {
        super(new ColumnTag("OPTION_TRADER", "Option Trader"), Context.OPTION_TRADER);
    }
}
