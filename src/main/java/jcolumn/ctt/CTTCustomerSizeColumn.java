/*
 * Shows the customer's size for a CTT quote row, either formatted from the numeric size or taken
 * as ready-made text from the contract's CTT details. The side from
 * CTTCustomerSideColumn.getCustomerSide chooses between the buy and sell values in both getValue
 * and getSizeValue.
 */
package jcolumn.ctt;

import feature.market.SizeFormatter;

import javax.swing.SwingConstants;

import jclient.ClientSession;
import jclient.BaseRow;

import jcolumn.Layout;
import jcolumn.SizeColumnSpec;

import ji18n.Language;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

public class CTTCustomerSizeColumn extends CTTMonitorColumn implements SizeColumnSpec {

    public CTTCustomerSizeColumn() {
        super(121, 1229);
    }

    @Override
    public Object getValue(BaseRow row) {
        String key = getMonitorKey();

        // With no monitor key, non-CTT rows, rows without market data and side '0' all give null.
        if (key == null) {
            if (!row.isCttRecord())
                return null;
            if (row.getMarketData() == null)
                return null;
            if (CTTCustomerSideColumn.getCustomerSide(row) == '0')
                return null;
            // Formatting needs both size settings and a contract for the multiplier. Otherwise
            // side '1' takes the buy size text and any other side takes the sell text.
            if ((row.getMarketData().getSizeSettings() != null) && (row.getMarketData().getContract() != null)) {
                double tickSize = getSizeValue(row);
                return SizeFormatter.format(row.getMarketData().getSizeSettings().getRule().getMode(), tickSize,
                        row.getMarketData().getContract().getMultiplier(), true,
                        row.getMarketData().getFormatOptions());
            }

            String customerSize = (CTTCustomerSideColumn.getCustomerSide(row) == '1'
                    ? row.getMarketData().getContractDetails().getCttDetails().getBuySizeText()
                    : row.getMarketData().getContractDetails().getCttDetails().getSellSizeText());
            return customerSize;
        }
        // With a monitor key set, the sell size text is returned without any of the checks above.
        return row.getMarketData().getContractDetails().getCttDetails().getSellSizeText();
    }

    @Override
    public void initialize(ClientSession session, Layout layout, int index) {
        super.initialize(session, layout, 121);
        String key = getMonitorKey();

        setHeader(TagConstants.CUSTOMER_SIZE.getLabel());
        setTooltip(Language.getString("Customer_Size_Tip"));
        setAlignment(SwingConstants.RIGHT);

        // The marker stored here is checked by CTTExchangeColumn.initialize and
        // CSCreenThBidSizeColumn.initialize, so initialization order across columns matters.
        if (key != null)
            AppUtils.setMarker("JMcYab");
    }

    @Override
    public double getSizeValue(BaseRow row) {
        String key = getMonitorKey();

        char customerSide = CTTCustomerSideColumn.getCustomerSide(row);

        // With no key, side '1' returns the buy size and '2' the sell size; with a key set, side
        // '1' returns the sell size. Every other case returns -1.0, e.g. side '0'.
        if ((key == null) && (customerSide == '1')) {
            return row.getMarketData().getContractDetails().getCttDetails().getBuySize();
        }
        if (customerSide == ((key == null) ? '2' : '1')) {
            return row.getMarketData().getContractDetails().getCttDetails().getSellSize();
        }

        return -1.0D;
    }

}
