/*
 * Shows the bid and ask sizes of a row's contract, each only while its matching price is a number,
 * joined into one cell.
 */
package trader.option.combo;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.Column;

import trader.common.tag.TagConstants;

/** The column of a combination's bid and ask sizes, "bid x ask". */
public class BidAskSizeColumn extends Column
{
    public static final int ID = 13;

    public BidAskSizeColumn()
    {
        super(ID, ID);
        setHeader(TagConstants.BID.text() + "/" + TagConstants.ASK.text() + " " + TagConstants.SIZE.text());
    }

    /** The bid size, or null while the contract has no bid. */
    public String bidText(MarketData data)
    {
        // A NaN bid hides the bid size even if a size is recorded, so a size never shows without
        // its price.
        return MarketData.isEmpty(data) || Double.isNaN(data.record().getBid()) ? null
                : String.valueOf(data.record().getBidSize());
    }

    /** The ask size, or null while the contract has no ask. */
    public String askText(MarketData data)
    {
        return MarketData.isEmpty(data) || Double.isNaN(data.record().getAsk()) ? null
                : String.valueOf(data.record().getAskSize());
    }

    @Override
    public Object getValue(BaseRow row)
    {
        MarketData data = row == null ? null : row.getMarketData();
        String bid = bidText(data);
        String ask = askText(data);
        // Joins as the price column does: no sizes gives an empty cell, and a bid size of 3 alone
        // gives "3 x ".
        return bid == null && ask == null ? "" : (bid == null ? "" : bid) + " x " + (ask == null ? "" : ask);
    }
}
