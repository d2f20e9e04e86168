/*
 * Formats a row's bid and ask through the contract's price format rule and joins them into one
 * cell. Each side is null while the data is empty or the price is NaN.
 */
package trader.option.combo;

import jclient.BaseRow;
import jclient.MarketData;
import jclient.Record;

import jcolumn.Column;

import trader.common.tag.TagConstants;

/** The column of a combination's bid and ask prices, "bid x ask", each formatted by the contract's price rule. */
public class BidAskPriceColumn extends Column
{
    public static final int ID = 12;

    public BidAskPriceColumn()
    {
        super(ID, ID);
        setHeader(TagConstants.BID.text() + "/" + TagConstants.ASK.text());
    }

    /** The bid price as shown, or null while the contract has none. */
    public String bidText(MarketData data)
    {
        // The empty check comes first, so the record is read only for a contract that has data.
        return MarketData.isEmpty(data) ? null : priceText(data, data.record().getBid());
    }

    /** The ask price as shown, or null while the contract has none. */
    public String askText(MarketData data)
    {
        return MarketData.isEmpty(data) ? null : priceText(data, data.record().getAsk());
    }

    private static String priceText(MarketData data, double price)
    {
        if (Double.isNaN(price)) {
            return null;
        }
        // Without a format rule the raw double is printed, so 1.5 gives 1.5 and 2 gives 2.0.
        return data.getPriceFormatRule() == null ? String.valueOf(price) : data.getPriceFormatRule().format(price);
    }

    @Override
    public Object getValue(BaseRow row)
    {
        MarketData data = row == null ? null : row.getMarketData();
        String bid = bidText(data);
        String ask = askText(data);
        // When both are missing the cell is empty, but one missing side keeps the separator. For
        // example, a bid of 1.25 with no ask gives "1.25 x ".
        return bid == null && ask == null ? "" : (bid == null ? "" : bid) + " x " + (ask == null ? "" : ask);
    }
}
