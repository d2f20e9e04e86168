/*
 * One method yielding the contract a chart works with.
 */
package belvalio.chart;

import jclient.MarketData;

/** A contract that a chart shows or that a group hands to its charts. */
public interface ChartContract {

    MarketData getContract();
}
