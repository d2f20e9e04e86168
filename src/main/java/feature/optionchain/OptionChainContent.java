/*
 * Saves the chain window's underlying symbol and rebuilds its tab when the frame is filled.
 * addComponents creates the tab over a new facade, registers the frame under the tab's id, adds
 * the tab and restores the saved symbol. On each lifecycle event of the tab, the symbol of the
 * contract shown is copied back into m_symbol.
 */
package feature.optionchain;

import belvalio.AbstractContent;

import feature.optionchain.ui.OptionChainTab;

import jclient.ClientSession;

import jcolumn.Layout;

import trader.common.tag.TagConstants;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the option chain window: its frame shows the chain tab of the underlying. */
public class OptionChainContent extends AbstractContent {

    private String m_symbol;
    /**
     * Transient, so it is null after loading until addComponents builds a new tab.
     */
    private transient OptionChainTab m_tab;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    public OptionChainTab getTab() {
        return m_tab;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // Each call builds a fresh config and layout, so the facade starts from default
        // preferences rather than any earlier tab's.
        m_tab = new OptionChainTab(new OptionChainFacade(new OptionChainConfig(), new Layout("Option Chain")));
        ClientSession.instance().tabs().frames().register(m_tab.tabId(), frame);
        m_tab.getContentComponent().setName(TagConstants.OPTION_CHAIN.getText());
        frame.addComponent(m_tab.getContentComponent(), TabPlacement.DEFAULT);
        // Without a saved symbol, updateContract is not called and the facade keeps
        // MarketData.EMPTY.
        if (m_symbol != null) {
            m_tab.updateContract(ClientSession.instance().findContract(m_symbol));
        }
        // the underlying that the chain shows (entered in its header, or an option's) is the one the layout keeps
        m_tab.addLifecycleListener(e -> {
            jclient.MarketData shown = m_tab.getChainFacade().contract();
            // An empty contract leaves the saved symbol as it is, so clearing the chain does not
            // erase it.
            if (!jclient.MarketData.isEmpty(shown)) {
                m_symbol = (shown.hasUnderlying() ? shown.getUnderlying() : shown).getSymbol();
            }
        });
        // Runs last, after the saved contract and the lifecycle listener are in place.
        m_tab.onTabableReady();
    }
}
