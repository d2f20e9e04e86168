/*
 * Stores the symbol and account chosen for the greeks window. When the window is built, it adds
 * one curves component for them, covering four price-scan types.
 */
package ia.greeks;

import belvalio.AbstractContent;

import calvarel.ia.PriceScanIf.PriceScanType;

import ia.pnlcurves.PnlCurvesContent;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the greeks window: the delta, gamma, vega and theta of an account's positions in
 * an underlying, aggregated from their price scans, over the underlying's price.
 */
public class GreeksContent extends AbstractContent {
    private String m_symbol;
    private String m_account;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    /** The account of the position the window is opened for. */
    public String getAccount() {
        return m_account;
    }

    public void setAccount(String account) {
        m_account = account;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // Both fields are read only here, so changing them after the window is built does not
        // affect it. The four scan types decide which greeks are drawn.
        frame.addComponent(PnlCurvesContent.curves(m_symbol, m_account, PriceScanType.PS_TYPE_DELTA, PriceScanType.PS_TYPE_GAMMA,
                PriceScanType.PS_TYPE_VEGA, PriceScanType.PS_TYPE_THETA), TabPlacement.DEFAULT);
    }
}
