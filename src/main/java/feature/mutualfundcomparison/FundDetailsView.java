package feature.mutualfundcomparison;

import jclient.ChartRegistry;
import jclient.MarketData;

import org.jfree.chart.ChartPanel;

/**
 * The details of the fund a comparison window shows, for its selected solution: its price chart
 * loads in place of the last fund's.
 */
class FundDetailsView {

    private final MutualFundComparisonPanel m_panel;
    private final MarketData m_fund;

    FundDetailsView(MutualFundComparisonPanel panel, MarketData fund) {
        m_panel = panel;
        m_fund = fund;
        ((ChartPanel) MutualFundComparisonPanel.getPriceChart(panel)).setChart(ChartRegistry.DEFAULT.forSymbol(fund.getSymbol()).createChart());
    }

    MarketData getFund() {
        return m_fund;
    }

    void destroy() {
        MutualFundComparisonPanel.getModelOf(m_panel).unregisterView(this);
    }
}
