/*
 * Shows a C-Screen quote's source and detail in one left-aligned "source/detail" text column of a
 * market scanner row.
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

public class CSCreenDetailsColumn extends CScreenBaseColumn implements RatingColumnSpec {

    public CSCreenDetailsColumn() {
        super(66, 4515);
        m_alignment = SwingConstants.LEFT;
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        // Passes 66, the number given to the constructor, to super.initialize instead of the index
        // argument.
        super.initialize(session, layout, 66);
        m_header = Language.getString("C_Screen_Details");
    }

    @Override
    public Object getValue(BaseRow row) {
        String[] key = getSharedValues();

        MarketData data = row.getMarketData();
        // While the shared array from CScreenBaseColumn is set, a row with no market data or no
        // C-Screen quote gives an empty cell (null) and the objects are then read again from the
        // row.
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

        // Example: source "A" and detail "B" display as "A/B".
        return csQuote.getSource() + "/" + csQuote.getDetail();
    }

}
