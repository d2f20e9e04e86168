/*
 * Declares a single abstract method, so a listener can be a lambda; field changes and contract
 * changes arrive as two separate RecordDiff values next to the old and new data.
 */
package trader.common;

import java.util.Set;

import jclient.ContractRecord;
import jclient.FieldRecord;
import jclient.MarketData;
import jclient.record.RecordDiff;

/** Told when a tool's market data changes: the old and new data, the legs added and removed, and the record changes. */
public interface MarketDataChangeListener
{
    void marketDataChanged(MarketData oldData, MarketData newData, Set<MarketData> added, Set<MarketData> removed,
            RecordDiff<FieldRecord> fieldDiff, RecordDiff<ContractRecord> contractDiff);
}
