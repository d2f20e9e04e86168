/*
 * An array list of market data for a quote panel, with a lookup by contract id.
 */
package trader.common;

import java.util.ArrayList;
import java.util.Collection;

import jclient.MarketData;

import jcomb.ComboDetails;

import jsecdef.ComboLeg;

/** The contracts of a quote panel. */
public class ContractList extends ArrayList<MarketData>
{
    public ContractList()
    {
    }

    public ContractList(Collection<? extends MarketData> contracts)
    {
        super(contracts);
    }

    /**
     * Returns this list itself, not a copy.
     */
    public ContractList getAll()
    {
        return this;
    }

    /** The listed contract of the definition's conid; the empty one when none is listed. */
    public MarketData getContract(ComboLeg secDef, ComboDetails comboDetails)
    {
        // A linear scan that returns the first contract whose conid equals the leg's conid.
        for (MarketData md : this) {
            if (md.getConid() == secDef.getConid()) {
                return md;
            }
        }
        // Returns the shared EMPTY value rather than null, so callers need no null check.
        return MarketData.EMPTY;
    }
}
