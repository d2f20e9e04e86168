package trader.option.data;

import jtable.basic.ColumnList;

/** The columns of an option chain's simple view: one row a strike, calls and puts side by side. */
public class SimpleColumnSet extends ColumnList
{
}
