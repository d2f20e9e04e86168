/*
 * The constructor builds the tab from the content's title, filter settings and tool id, and adds
 * it to the frame when one is given. Later underlying lists arrive through setUnderlyings. It
 * moves onto the Swing event thread before touching the chain panel, then mirrors the chain's
 * merged list into the tab's quote panel.
 */
package trader.option;

import java.util.List;

import javax.swing.SwingUtilities;

import belvalio.OptionTraderContent;

import jclient.MarketData;

import trader.option.gui.OptionTab;
import trader.tab.TabbedFrame;
import trader.tab.TabPosition;
import trader.tab.TabTypes;

/**
 * Opens an option trader content as a page of its tab frame and feeds that page (its chain and its
 * quote panel) the underlyings that its subscriptions deliver.
 */
public class OptionFacade
{
    private final OptionTab m_tab;

    public OptionFacade(TabbedFrame account, OptionTraderContent content, TabTypes tabType)
    {
        m_tab = new OptionTab(content.getTabTitle());
        m_tab.getChainPanel().getChainData().setFilterSettings(content.getFilterSettings());
        m_tab.getChainPanel().setTradingToolId(content.getTradingToolId());
        // With a null frame the tab is still built but not placed anywhere; getTab returns it to
        // the caller.
        if (account != null) {
            account.addPage(m_tab, TabPosition.DEFAULT);
        }
    }

    public OptionTab getTab()
    {
        return m_tab;
    }

    /** The chain panel takes the underlyings, and the tab's quote panel quotes them. */
    public void setUnderlyings(final List<MarketData> underlyings, final boolean append)
    {
        // Swing components must be changed on the event dispatch thread; calls already on it run
        // at once, and others are queued in call order.
        if (SwingUtilities.isEventDispatchThread()) {
            showUnderlyings(underlyings, append);
        } else {
            SwingUtilities.invokeLater(() -> showUnderlyings(underlyings, append));
        }
    }

    private void showUnderlyings(List<MarketData> underlyings, boolean append)
    {
        m_tab.getChainPanel().setUnderlyings(underlyings, append);
        // Reads the list back through getChainData, which first re-syncs the data from the panel's
        // own quote list. The quote panel therefore gets the merged, de-duplicated underlyings
        // rather than the raw argument.
        m_tab.getQuotePanel().setContracts(new trader.common.ContractList(m_tab.getChainPanel().getChainData().getUnderlyings()));
    }
}
