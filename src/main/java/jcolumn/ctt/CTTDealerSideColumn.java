/*
 * Shows the dealer side of a CTT quote row as FIX side text and colors the cell by side, mirroring
 * the customer side column with the row's dealer side code.
 */
package jcolumn.ctt;

import java.awt.Component;

import jclient.ClientSession;
import jclient.BaseRow;

import jcolumn.ActionColumn;
import jcolumn.Layout;

import jfix.FixSideNames;

import ji18n.Language;

import scanner.quote.CTTQuoteRow;

import trader.common.tag.TagConstants;

public class CTTDealerSideColumn extends CTTMonitorColumn {

    public CTTDealerSideColumn() {
        super(122, 1227);
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        super.initialize(session, layout, 122);
        m_header = TagConstants.DEALER_SIDE.getLabel();
        m_tooltip = Language.getString("CTT_Dealer_Side_Tip");
    }

    @Override
    public Object getValue(BaseRow row) {
        String key = getMonitorKey();

        char dealerSide = getDealerSide(row);
        // With no monitor key, side '0' (also given to non-CTT rows) shows as an empty cell.
        if (key == null) {
            if (dealerSide == '0')
                return null;
        }
        return FixSideNames.getSideText(dealerSide);
    }

    public static char getDealerSide(BaseRow row) {
        String key = getMonitorKey();

        // With no key, CTT rows give the CTTQuoteRow dealer side code and other rows give '0'.
        // With a key set, the 1/0 record flag is returned as a char.
        int DealerSide = row.isCttRecord() ? 1 : 0;

        if (key == null) {
            DealerSide = (DealerSide != 0) ? ((CTTQuoteRow) row).getDealerSideCode() : '0';
        }
        return (char) DealerSide;
    }

    @Override
    public void customizeRenderer(BaseRow row, boolean selected, Component renderer) {
        resetRenderer(renderer);
        // Only CTT rows get side colors, after the reset.
        if (row.isCttRecord())
            ActionColumn.applySideColors(renderer, getDealerSide(row));
    }

}
