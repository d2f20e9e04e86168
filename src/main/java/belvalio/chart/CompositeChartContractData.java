/*
 * Wraps the user's list of chart contracts, held as given, and derives from it the contracts to
 * draw and the chart's name.
 */
package belvalio.chart;

import java.util.ArrayList;
import java.util.List;

import jclient.MarketData;

/** The contracts of a chart that shows several contracts, as the user listed them. */
public class CompositeChartContractData extends AbstractCompositeChartData {

    private final ListOfChartContractData m_contracts;

    public CompositeChartContractData(ListOfChartContractData contracts) {
        m_contracts = contracts;
    }

    public ListOfChartContractData getContractData() {
        return m_contracts;
    }

    @Override
    public List<MarketData> getContracts() {
        List<MarketData> result = new ArrayList<>();
        for (ChartContractData ccd : m_contracts) {
            // Hidden entries, and entries whose contract has not been attached, are left out.
            if (!ccd.isHidden() && ccd.getContract() != null) {
                result.add(ccd.getContract());
            }
        }
        return result;
    }

    @Override
    public String getName() {
        // Joins the display names with " / ", e.g. "ABC / XYZ". With nothing left to show, the
        // name is empty.
        StringBuilder name = new StringBuilder();
        for (MarketData md : getContracts()) {
            if (name.length() > 0) {
                name.append(" / ");
            }
            name.append(md.getDisplayName());
        }
        return name.toString();
    }
}
