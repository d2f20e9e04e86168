/*
 * Builds a row of three labels and fills them from the source's contract each time update runs.
 * When a new non-empty contract is to be shown, it moves its quote listener from the old
 * contract's record to the new one and starts the record with the keep-alive preference. Each
 * quote then reruns update on the Swing event thread. Activating the zone runs an update,
 * deactivating only clears the flag, and destroy detaches the listener and empties the panel.
 */
package veldaren.wintab.quotezone;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import feature.font.FontType;

import jclient.MarketData;
import jclient.record.KeepAlivePreference;

import veldaren.wintab.TabModel;

/**
 * The quote zone of a window tab: the name, description and bid, ask and last price of the contract
 * that its source holds, in the tab's font. It follows the source while it is active.
 */
public class QuoteZone {
    private final TabModel m_source;
    private final KeepAlivePreference m_keepAlive;
    private final JPanel m_panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
    private final JLabel m_name = new JLabel();
    private final JLabel m_description = new JLabel();
    private final JLabel m_quote = new JLabel();
    /**
     * Every quote notification is passed to the event thread before the labels change.
     */
    private final Runnable m_quoteListener = () -> SwingUtilities.invokeLater(this::update);
    /**
     * Starts as EMPTY rather than null, so update and destroy call removeListener without a null
     * check.
     */
    private MarketData m_contract = MarketData.EMPTY;
    private boolean m_active;

    public QuoteZone(TabModel source, KeepAlivePreference keepAlive, FontType fontType) {
        m_source = source;
        m_keepAlive = keepAlive;
        m_panel.setOpaque(false);
        m_name.setFont(fontType.font());
        m_description.setFont(fontType.smallerFont());
        m_panel.add(m_name);
        m_panel.add(m_description);
        m_quote.setFont(fontType.font());
        m_panel.add(m_quote);
        // The constructor fills the labels at once; an inactive zone without CACHE_IS_OK starts
        // blank.
        update();
    }

    public JComponent component() {
        return m_panel;
    }

    public boolean isActive() {
        return m_active;
    }

    public void setActive(boolean active) {
        m_active = active;
        if (active) {
            update();
        }
    }

    /**
     * A zone whose contract may come from the cache keeps showing it while inactive. A new contract
     * is subscribed, and the zone shows each quote that the server sends for it.
     */
    public void update() {
        MarketData contract = m_source.contractSource().contract();
        // A contract shows when it is non-empty and either the zone is active or the preference is
        // CACHE_IS_OK.
        boolean show = !MarketData.isEmpty(contract) && (m_active || m_keepAlive == KeepAlivePreference.CACHE_IS_OK);
        // An identity compare: the same contract object is subscribed only once, while any
        // different object is subscribed again.
        if (show && contract != m_contract) {
            m_contract.record().removeListener(m_quoteListener);
            m_contract = contract;
            contract.record().addListener(m_quoteListener);
            contract.record().keepAlive(m_keepAlive).start();
        }
        // When nothing is shown all three labels clear, but the listener stays on the last
        // subscribed contract's record.
        m_name.setText(show ? contract.displayName() : "");
        m_description.setText(show ? contract.description() : "");
        m_quote.setText(show ? "Bid " + price(contract, contract.record().getBid()) + "  Ask " + price(contract, contract.record().getAsk())
                + "  Last " + price(contract, contract.record().getLast()) : "");
    }

    /** A price in the contract's price format; "-" while it is unknown. */
    private static String price(MarketData contract, double value) {
        // NaN marks an unknown price; e.g. a NaN bid shows as "Bid -".
        return Double.isNaN(value) ? "-" : trader.common.TradeFormatter.format(contract, value);
    }

    public void destroy() {
        m_active = false;
        // Detaching here stops later quotes from posting updates for this zone.
        m_contract.record().removeListener(m_quoteListener);
        m_panel.removeAll();
    }
}
