/*
 * A header popup adapter that also keeps the trades parameters and, once at construction, labels
 * the table's custom menu with their title; opening works as in PopupAdapter.
 */
package jclient.popup;

import feature.performance.portfolio.trades.TradesPopupParams;

import jclient.CustomTable;

/** Shows the test trades table's menu on a right click of its header, titled by its parameters. */
public class TradesPopupAdapter extends PopupAdapter {
    private final TradesPopupParams m_params;

    public TradesPopupAdapter(CustomTable table, TradesPopupParams params) {
        super(table);
        m_params = params;
        table.customMenu().setLabel(params.title());
    }

    public TradesPopupParams params() {
        return m_params;
    }
}
