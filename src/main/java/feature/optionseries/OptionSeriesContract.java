/*
 * Wraps a contract as market data and adds no state or behaviour, so all its work is done by
 * MarketData.
 */
package feature.optionseries;

import jclient.Contract;
import jclient.MarketData;

/** One option of a series, listed under its underlying, expiry and strike. */
public class OptionSeriesContract extends MarketData {

    public OptionSeriesContract(Contract contract) {
        super(contract);
    }
}
