/*
 * Shows the ask size of a row's C-Screen quote and, while initializing, may record a marker that
 * CSCreenThBidSizeColumn.initialize later checks.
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

public class CSCreenThAskSizeColumn extends CScreenBaseColumn implements RatingColumnSpec {

    public CSCreenThAskSizeColumn() {
        super(70, 1174);
        m_alignment = SwingConstants.RIGHT;
        m_width = 40;
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        // Read before super.initialize so the marker decision sees the shared array as it was on
        // entry.
        String[] key = getSharedValues();

        super.initialize(session, layout, 70);
        m_header = Language.getString("TH_Ask_Size");

        // The marker is stored through AppUtils only when the shared array is null.
        if (key == null)
            AppUtils.setMarker("Wo3K6");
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
        // The 1/0 flag records whether an ask exists. With the shared array set, no ask gives null
        // and an ask is replaced by the real size, so an ask of 300 returns 300. Without the array
        // the flag itself is returned.
        int askSize = csQuote.hasAsk() ? 1 : 0;
        if (key != null) {
            if (askSize == 0)
                return null;
            askSize = csQuote.getAskSize();
        }

        return askSize;
    }

}
