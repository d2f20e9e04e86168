/*
 * Shows the formatted ask price of a row's C-Screen quote, right-aligned, behind the same null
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

public class CSCreenThAskColumn extends CScreenBaseColumn implements RatingColumnSpec {

    public CSCreenThAskColumn() {
        super(69, 1173);
        m_alignment = SwingConstants.RIGHT;
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        super.initialize(session, layout, 69);
        m_header = Language.getString("TH_Ask");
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
        // The price goes through the row's own price formatter so it follows that instrument's
        // formatting; a quote with no ask shows nothing.
        if (csQuote.hasAsk())
            return row.getMarketData().getPriceFormatter().format(csQuote.getAskPrice());

        return null;
    }

}
