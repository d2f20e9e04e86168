/*
 * A chart setting tied to one contract, fixed at construction.
 */
package belvalio.chart;

import jclient.MarketData;

/** The chart of one contract. */
public class ContractChartSetting extends ChartSetting {

    private final MarketData m_contract;

    public ContractChartSetting(MarketData contract) {
        m_contract = contract;
    }

    public MarketData getContract() {
        return m_contract;
    }
}
