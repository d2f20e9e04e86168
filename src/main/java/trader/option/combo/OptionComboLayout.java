/*
 * Fills its column list once, at construction, in the order leg, price, size, and finds columns by
 * their ids 11, 12 and 13.
 */
package trader.option.combo;

import jcolumn.Column;
import jcolumn.Layout;

/** The layout of a combination's table: the columns of its legs, their bid and ask prices and sizes. */
public class OptionComboLayout extends Layout
{
    public OptionComboLayout()
    {
        super("Option Combo");
        getColumns().addColumn(new ComboLegColumn());
        getColumns().addColumn(new BidAskPriceColumn());
        getColumns().addColumn(new BidAskSizeColumn());
    }

    public Column columnById(int id)
    {
        return getColumns().findById(id);
    }
}
