/*
 * Each constant reads its own side of a market's rating cell through rated, and valueFor shares
 * the null and non-finite handling between both.
 */
package trader.olympiad;

import jclient.MarketData;
import jclient.RatingCell;

/**
 * The limits of a market correction: a corrected bid stays at or below the rated bid, a corrected ask at
 * or above the rated ask. Without a rated price the limit is Double.MAX_VALUE.
 */
public enum CorrectionLimit
{
    BID {
        @Override
        double rated(RatingCell cell)
        {
            return cell.getRatingBid();
        }
    },
    ASK {
        @Override
        double rated(RatingCell cell)
        {
            return cell.getRatingAsk();
        }
    };

    abstract double rated(RatingCell cell);

    public double valueFor(MarketData market)
    {
        RatingCell cell = market == null ? null : market.rating();
        double value = cell == null ? Double.NaN : rated(cell);
        // Infinities are mapped as well as NaN. For example, a rated ask of NaN or of positive
        // infinity gives MAX_VALUE, while 101.5 stays 101.5.
        return Double.isNaN(value) || Double.isInfinite(value) ? Double.MAX_VALUE : value;
    }
}
