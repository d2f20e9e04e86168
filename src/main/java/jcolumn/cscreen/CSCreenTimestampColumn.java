/*
 * Shows a C-Screen quote's timestamp and colors the cell according to the quote's status. getValue
 * and customizeRenderer use the same guards: while the shared array is set, a row with no market
 * data or no quote gives a null value and a renderer that has only been reset.
 */
package jcolumn.cscreen;

import feature.cscreen.CScreenQuote;
import feature.cscreen.CScreenQuoteStatus;

import java.awt.Color;
import java.awt.Component;

import javax.swing.SwingConstants;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Layout;
import jcolumn.RatingColumnSpec;

import ji18n.Language;

public class CSCreenTimestampColumn extends CScreenBaseColumn implements RatingColumnSpec {

    public CSCreenTimestampColumn() {
        super(71, 1175);
        m_alignment = SwingConstants.RIGHT;
        m_width = 40;
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        super.initialize(session, layout, 71);
        m_header = Language.getString("C_Screen_Timestamp");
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

        // The timestamp object is returned as is, with no formatting here.
        return csQuote.getTimestamp();
    }

    @Override
    public void customizeRenderer(BaseRow row, boolean selected, Component renderer) {
        String[] key = getSharedValues();
        // The reset comes first so that a renderer reused from an earlier row keeps no old colors,
        // even when an early return follows.
        resetRenderer(renderer);

        MarketData data = row.getMarketData();
        if (key != null) {
            if (data == null)
                return;
            data = row.getMarketData();
        }

        Object obj = data.getCScreenQuote();
        if (key != null) {
            if (obj == null)
                return;
            obj = row.getMarketData().getCScreenQuote();
        }

        CScreenQuote csQuote = (CScreenQuote) obj;

        // Both colors are looked up in CScreenQuoteStatus from the quote's status.
        Color back = CScreenQuoteStatus.getBackground(csQuote.getStatus());
        Color foreground = CScreenQuoteStatus.getForeground(csQuote.getStatus());

        // With the shared array set, colors are applied only if both the background and the
        // foreground are non-null. Without the array, a non-null background is enough. In either
        // case both colors are set together.
        Color present = back;
        if (key != null) {
            if (present == null)
                return;
            present = foreground;
        }

        if (present != null) {
            renderer.setBackground(back);
            renderer.setForeground(foreground);
        }

    }

}
