/*
 * Fills the comparison panel's detail labels and price chart for one fund as soon as it is built,
 * then empties the load labels again in destroy. All labels are reached through the panel's static
 * accessors. The chart comes from the default chart registry, looked up by the fund's symbol, and
 * replaces the chart the panel held before.
 */
package feature.mutualfundcomparison;

import jclient.ChartRegistry;
import jclient.MarketData;

import jsecdef.InstrumentInfo;

import org.jfree.chart.ChartPanel;

/**
 * The details of the fund a comparison window shows, for its selected solution: its size,
 * industry and loads ("-" for those it has none of), and its price chart in place of the last
 * fund's.
 */
class FundDetailsView {

    private final MutualFundComparisonPanel m_panel;
    private final MarketData m_fund;

    FundDetailsView(MutualFundComparisonPanel panel, MarketData fund) {
        m_panel = panel;
        m_fund = fund;
        // A fund without instrument data gets an InstrumentInfo built from its symbol name alone,
        // so the calls below always have an object to read.
        InstrumentInfo info = fund.getInstrument() == null ? new InstrumentInfo(fund.getSymbolName(), null) : fund.getInstrument();
        // A size of zero or less shows as an empty label instead of a formatted zero.
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getSizeLabel(panel),
                info.getSize() > 0 ? MutualFundComparisonPanel.getAmountFormat().format(info.getSize()) : "");
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getIndustryLabel(panel), info.getIndustry());
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getFrontLoadLabel(panel), MutualFundComparisonPanel.formatUpToOf(info.getFrontLoad()));
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getDeferredLoadLabel(panel), MutualFundComparisonPanel.formatUpToOf(info.getDeferredLoad()));
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getRedemptionLabel(panel), MutualFundComparisonPanel.formatUpToOf(info.getRedemptionCharge()));
        ((ChartPanel) MutualFundComparisonPanel.getPriceChart(panel)).setChart(ChartRegistry.DEFAULT.forSymbol(fund.getSymbol()).createChart());
    }

    MarketData getFund() {
        return m_fund;
    }

    /** The fund's loads leave with it: "-" until the next fund shows its own. */
    void destroy() {
        // Size and industry keep their text; only the three load labels are emptied.
        MutualFundComparisonPanel.getModelOf(m_panel).unregisterView(this);
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getFrontLoadLabel(m_panel), "");
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getDeferredLoadLabel(m_panel), "");
        MutualFundComparisonPanel.setLabelValueOf(MutualFundComparisonPanel.getRedemptionLabel(m_panel), "");
    }
}
