/*
 * Builds the option trader page as a vertical split, with the quote panel above the chain panel.
 * The quote panel gets 30% of any extra height. Both panels are exposed through the
 * OptionTraderTabable getters.
 */
package trader.option.gui;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

import trader.common.tag.TagConstants;
import trader.tab.ContentState;
import trader.tab.TabPage;

/** The option trader's page: the quote panel above the option chain. */
public class OptionTab extends TabPage implements ContentState, OptionTraderTabable
{
    private final QuotePanel m_quotePanel = new QuotePanel();
    private final OptionChainPanel m_chainPanel = new OptionChainPanel();
    private final String m_tabTitle;

    public OptionTab(String tabTitle)
    {
        m_tabTitle = tabTitle;
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_quotePanel, m_chainPanel);
        split.setResizeWeight(0.3);
        add(split, BorderLayout.CENTER);
    }

    public QuotePanel getQuotePanel()
    {
        return m_quotePanel;
    }

    public OptionChainPanel getChainPanel()
    {
        return m_chainPanel;
    }

    public String getTabTitle()
    {
        return m_tabTitle;
    }

    @Override
    public String getTitle()
    {
        // With no title given, the page falls back to the option trader tag's text. A null title
        // is the only case that triggers the fallback; an empty title is kept as it is.
        return m_tabTitle != null ? m_tabTitle : TagConstants.OPTION_TRADER.getText();
    }
}
