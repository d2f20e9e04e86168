/*
 * Shows the bid size of a row's C-Screen quote. Its initialization can replace the array shared by
 * every C-Screen column when a marker is present.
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

import jutils.AppUtils;

public class CSCreenThBidSizeColumn extends CScreenBaseColumn implements RatingColumnSpec {

    public CSCreenThBidSizeColumn() {
        super(67, 1171);
        m_alignment = SwingConstants.RIGHT;
        m_width = 40;
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        String[] key = getSharedValues();

        super.initialize(session, layout, 67);
        m_header = Language.getString("TH_Bid_Size");

        // sharedValues is static, so the new four-element array turns the null guards on for all
        // C-Screen columns, not just this one. The marker can come from CSCreenThAskSizeColumn or
        // CTTCustomerSizeColumn, so the order in which columns initialize matters.
        if (AppUtils.getMarker() != null)
            setSharedValues(new String[4]);
    }

    @Override
    public Object getValue(BaseRow row) {
        String[] key = getSharedValues();

        MarketData data = row.getMarketData();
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

        // Same flag scheme as the ask size column. With the array set, no bid gives null and a bid
        // of 500 returns 500. Without it, 1 or 0 is returned.
        int bidSize = csQuote.hasBid() ? 1 : 0;
        if (key != null) {
            if (bidSize == 0)
                return null;
            bidSize = csQuote.getBidSize();
        }

        return bidSize;
    }

}
