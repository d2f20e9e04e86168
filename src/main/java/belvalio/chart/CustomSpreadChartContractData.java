/*
 * Reads the spread's contracts and name afresh on each call, so changes to the spread show up.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import java.util.List;

import jclient.MarketData;

/** The leg contracts of a custom spread, for a chart of the spread. */
class CustomSpreadChartContractData extends AbstractCompositeChartData {

    private final CustomSpread m_spread;

    CustomSpreadChartContractData(CustomSpread spread) {
        m_spread = spread;
    }

    @Override
    public List<MarketData> getContracts() {
        return m_spread.getContracts();
    }

    @Override
    public String getName() {
        return m_spread.getName();
    }
}
