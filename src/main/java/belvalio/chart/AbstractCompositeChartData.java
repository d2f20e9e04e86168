/*
 * Supplies the contracts and the display name that a multi-contract chart is drawn from.
 */
package belvalio.chart;

import java.util.List;

import jclient.MarketData;

/** A chart of several contracts together. */
public abstract class AbstractCompositeChartData {

    public abstract List<MarketData> getContracts();

    public abstract String getName();
}
