/*
 * Shows the exchange for the customer's side of a CTT quote row, using
 * CTTCustomerSideColumn.getCustomerSide to choose between buy and sell. Initialization can set the
 * monitor key shared by all CTT columns.
 */
package jcolumn.ctt;

import javax.swing.SwingConstants;

import jclient.ClientSession;
import jclient.BaseRow;

import jcolumn.Layout;

import ji18n.Language;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

public class CTTExchangeColumn extends CTTMonitorColumn {

    public CTTExchangeColumn() {
        super(135, 1230);
    }

    @Override
    public Object getValue(BaseRow row) {
        String key = getMonitorKey();

        String retVal = null;

        // The side is computed before any checks, so it is evaluated even for rows that then
        // return null.
        char customerSide = CTTCustomerSideColumn.getCustomerSide(row);

        // With no key, non-CTT rows, side '0' and details without an exchange give null. A row
        // with no market data gives null whether or not a key is set.
        if ((key == null) && (!row.isCttRecord()))
            return retVal;
        if (row.getMarketData() != null) {

            if (key == null) {
                if (customerSide == '0') {
                    return retVal;
                }
                if (!row.getMarketData().getContractDetails().getCttDetails().hasExchange()) {
                    return retVal;
                }
            }
            // Side '1' takes the buy exchange and every other side takes the sell exchange.
            retVal = (customerSide == '1'
                    ? row.getMarketData().getContractDetails().getCttDetails().getBuyExchange()
                    : row.getMarketData().getContractDetails().getCttDetails().getSellExchange());
        }

        return retVal;
    }

    @Override
    public void initialize(ClientSession sessionContext, Layout tableLayout, int columnIndex) {
        String key = getMonitorKey();
        super.initialize(sessionContext, tableLayout, 135);
        setHeader(TagConstants.EXCHANGE.getLabel());
        setTooltip(Language.getString("CTT_Exchange_Tip"));
        setAlignment(SwingConstants.RIGHT);

        // The monitor key is static in CTTMonitorColumn, so setting it here changes how every CTT
        // column reads rows. The marker may come from CTTCustomerSizeColumn.initialize.
        if (AppUtils.getMarker() != null)
            CTTMonitorColumn.setMonitorKey("ygIBfc");
    }

}
