package trader.option.data;

import jtable.basic.ColumnList;

/** The columns of an option chain's totals row. */
public class TotalColumnSet extends ColumnList
{
}
