package pelbetec;

import pelbetec.selection.Context;

import trader.common.tag.ColumnTag;

public class TimeAndSalesAction extends ToolHotkeyAction {
    public static final TimeAndSalesAction INSTANCE = new TimeAndSalesAction();

    public TimeAndSalesAction() {
        super(new ColumnTag("TIME_AND_SALES", "Time and Sales"), Context.TIME_AND_SALES);
    }
}
