/*
 * Supplies the contract for its type mark and the flags that ContractIcons checks before adding
 * it.
 */
package jcolumn;

import jclient.MarketData;

public interface ContractIconSource {
    MarketData getContract();

    boolean isAllowed();

    boolean accepts(boolean condition);
}
