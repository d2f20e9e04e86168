/*
 * Market data built from a contract, adding nothing to MarketData.
 */
package jclient;

/** An option's market data, as the option rows of the greek columns show it. */
public class OptionContract extends MarketData {

    public OptionContract(Contract contract) {
        super(contract);
    }
}
