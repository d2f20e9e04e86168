/*
 * Shows the customer side of a CTT quote row as FIX side text and colors the cell by that side.
 * The size and exchange columns also use getCustomerSide.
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

public class CTTCustomerSideColumn extends CTTMonitorColumn {

    public CTTCustomerSideColumn() {
        super(120, 1228);
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        super.initialize(session, layout, 120);
        m_header = TagConstants.CUSTOMER_SIDE.getLabel();
        m_tooltip = Language.getString("CTT_Customer_Side_Tip");
    }

    @Override
    public Object getValue(BaseRow row) {
        String key = getMonitorKey();

        // With no monitor key, a non-CTT row gets '0' and a '0' side gives null; otherwise the
        // row's side code goes to FixSideNames, e.g. '1' for buy.
        int customerSide = row.isCttRecord() ? 1 : 0;
        if (key == null)
            customerSide = (customerSide != 0) ? getCustomerSide(row) : '0';
        if (key == null) {
            if (customerSide == '0')
                return null;
        }
        return FixSideNames.getSideText((char) customerSide);
    }

    public static char getCustomerSide(BaseRow row) {
        String key = getMonitorKey();

        int customerSide = row.isCttRecord() ? 1 : 0;
        // The cast to CTTQuoteRow happens only for CTT records when no key is set. With a key set,
        // the 1/0 record flag itself is returned as a char.
        if (key == null)
            customerSide = (customerSide != 0) ? ((CTTQuoteRow) row).getCustomerSideCode() : '0';
        return (char) customerSide;
    }

    @Override
    public void customizeRenderer(BaseRow row, boolean selected, Component renderer) {
        resetRenderer(renderer);
        // Side colors are applied only to CTT rows, after the reset.
        if (row.isCttRecord())
            ActionColumn.applySideColors(renderer, getCustomerSide(row));
    }

}
