/*
 * Renders only leg rows; any other row, or a leg without market data, gets an empty cell.
 */
package trader.option.combo;

import jclient.BaseRow;
import jcolumn.Column;
import ji18n.Language;

/** The column of a combination's legs: the side, the ratio and the description of each, as "BUY 1 AAPL Dec18'26 190 Call". */
public class ComboLegColumn extends Column
{
    public static final int ID = 11;

    public ComboLegColumn()
    {
        super(ID, ID);
        setHeader(Language.get("Leg"));
        setWidth(220);
    }

    @Override
    public Object getValue(BaseRow row)
    {
        if (!(row instanceof ComboTable.LegRow) || row.getMarketData() == null) {
            return "";
        }
        ComboTable.LegRow leg = (ComboTable.LegRow) row;
        // Joins the leg's side, its ratio and the contract's description with single spaces.
        return leg.side() + " " + leg.ratio() + " " + leg.getMarketData().getDescription();
    }
}
