/*
 * Builds the description tab of a saved window. Each addComponents call makes a new
 * DescriptionPanel and fills it with a row for the saved symbol's contract, carrying the session's
 * matching order. It then asks for the company's annual financials. When they arrive, the full
 * description is shown on the Swing event thread. Only the symbol is kept across saves; the panel
 * is rebuilt every time.
 */
package feature.description;

import belvalio.AbstractContent;
import feature.company.fundamentals.logic.FinancialsRequest;
import feature.company.fundamentals.types.ReportingPeriod;
import javax.swing.SwingUtilities;
import jclient.ClientOrder;
import jhmds.financials.FinancialsData;
import ji18n.Language;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.DescriptionPanel;
import jclient.Host;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the contract description window: the description panel of its symbol, with
 * the session's latest order on it and, once the server has sent them, the company's financials.
 */
public class DescriptionWindowContent extends AbstractContent implements Host {

    /**
     * The saved part of this content; while it is null, the panel is added but stays empty and no
     * financials are requested.
     */
    private String m_symbol;
    /**
     * Transient, so it is never saved and exists only after addComponents has run.
     */
    private transient DescriptionPanel m_panel;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    public DescriptionPanel getPanel() {
        return m_panel;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        m_panel = new DescriptionPanel(this);
        m_panel.setName(Language.get("Description"));
        frame.addComponent(m_panel, TabPlacement.DEFAULT);
        ClientSession session = ClientSession.instance();
        // Without a symbol or a live session, no row is built and no request goes out.
        if (m_symbol != null && session != null) {
            BaseRow row = new BaseRow(session.findContract(m_symbol));
            // Orders match by identity of their market data object; when several match, the last
            // one in session order stays on the row.
            for (ClientOrder order : session.getOrders()) {
                if (order.getMarketData() == row.getMarketData()) {
                    row.setOrder(order);
                }
            }
            m_panel.acceptItem(row);
            // The callback uses this local, so a later addComponents that replaces m_panel does
            // not redirect the pending result.
            DescriptionPanel panel = m_panel;
            // invokeLater moves showDescription onto the Swing event thread, whatever thread
            // delivers the financials; the response is cast to FinancialsData before use.
            FinancialsRequest.send(row.getMarketData().getConid(), ReportingPeriod.ANNUAL, financials -> SwingUtilities.invokeLater(
                    () -> panel.showDescription(ContractDescription.of(row.getMarketData(), row.getOrder(), (FinancialsData) financials))));
        }
    }
}
