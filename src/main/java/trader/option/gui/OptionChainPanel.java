/*
 * Holds the chain data and a quote panel of underlyings, and keeps the two in step. setUnderlyings
 * writes the data and then shows it, while getChainData copies the panel's list back first.
 */
package trader.option.gui;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import jclient.MarketData;

import trader.common.ContractList;
import trader.option.data.OptionChainData;

/** The chain panel of an option tab: the underlyings of its chain with their quotes. */
public class OptionChainPanel extends JPanel
{
    private final OptionChainData m_chainData = new OptionChainData();
    private final QuotePanel m_underlyings = new QuotePanel();
    private long m_tradingToolId;

    public OptionChainPanel()
    {
        super(new BorderLayout());
        add(m_underlyings, BorderLayout.CENTER);
    }

    /** The chain's data, with the underlyings that the panel lists now (typed ones too). */
    public OptionChainData getChainData()
    {
        // Replaces rather than appends, so contracts removed from the panel leave the data and
        // added ones appear in it.
        m_chainData.setUnderlyings(m_underlyings.getContracts(), false);
        return m_chainData;
    }

    public long getTradingToolId()
    {
        return m_tradingToolId;
    }

    public void setTradingToolId(long tradingToolId)
    {
        m_tradingToolId = tradingToolId;
    }

    public void setUnderlyings(List<MarketData> underlyings, boolean append)
    {
        m_chainData.setUnderlyings(underlyings, append);
        // Shows the merged list from the data, so appended duplicates and nulls never reach the
        // panel.
        m_underlyings.setContracts(new ContractList(m_chainData.getUnderlyings()));
    }
}
