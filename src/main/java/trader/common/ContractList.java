package trader.common;

import java.util.ArrayList;
import java.util.Collection;

import jclient.MarketData;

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
}
