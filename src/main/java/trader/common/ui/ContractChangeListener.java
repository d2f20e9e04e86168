/*
 * A callback that gets both the old and the new contract's market data.
 */
package trader.common.ui;

import jclient.MarketData;

/** Told when a window switches to another contract. */
public interface ContractChangeListener
{
    void contractChanged(MarketData oldContract, MarketData newContract);
}
