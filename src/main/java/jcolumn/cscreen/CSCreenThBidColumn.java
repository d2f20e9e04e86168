/*
 * Shows the formatted bid price of a row's C-Screen quote, right-aligned, behind the same null
 * guards as the other C-Screen columns.
 */
package jcolumn.cscreen;

import feature.cscreen.CScreenQuote;

import javax.swing.SwingConstants;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Layout;
import jcolumn.RatingColumnSpec;

import ji18n.Language;

public class CSCreenThBidColumn extends CScreenBaseColumn implements RatingColumnSpec {

    public CSCreenThBidColumn() {
        super(68, 1172);
        m_alignment = SwingConstants.RIGHT;
        m_width = 40;
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        super.initialize(session, layout, 68);
        m_header = Language.getString("TH_Bid");
    }

    @Override
    public Object getValue(BaseRow row) {
        String[] key = getSharedValues();

        MarketData data = row.getMarketData();
        // With the shared array set, a missing market data object or quote yields null before any
        // of their methods are called.
        if (key != null) {
            if (data == null)
                return null;
            data = row.getMarketData();
        }

        Object obj = data.getCScreenQuote();
        if (key != null) {
            if (obj == null)
                return null;
            obj = row.getMarketData().getCScreenQuote();
        }
        CScreenQuote csQuote = (CScreenQuote) obj;
        // Formatted with the row's own price formatter; a quote without a bid gives an empty cell.
        if (csQuote.hasBid())
            return row.getMarketData().getPriceFormatter().format(csQuote.getBidPrice());

        return null;
    }

}
