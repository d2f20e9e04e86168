/*
 * A mutable holder of a record's trading status and simulated prices. The status is null until
 * setTradingStatus is called. The simulated prices start at SimulatedPrices.NONE, so reading them
 * gives a non-null value unless null is set.
 */
package jclient.record;

import generictick.SimulatedPrices;
import generictick.TradingStatus;

/** The tick values of a record: its trading status and the prices a simulation sets. */
public class TickRecord {
    private TradingStatus m_tradingStatus;
    private SimulatedPrices m_simulatedPrices = SimulatedPrices.NONE;

    public TradingStatus getTradingStatus() {
        return m_tradingStatus;
    }

    public void setTradingStatus(TradingStatus status) {
        m_tradingStatus = status;
    }

    public SimulatedPrices getSimulatedPrices() {
        return m_simulatedPrices;
    }

    public void setSimulatedPrices(SimulatedPrices prices) {
        m_simulatedPrices = prices;
    }
}
