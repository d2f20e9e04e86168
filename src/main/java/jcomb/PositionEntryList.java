/*
 * A mutable list of leg positions, with lookups by index, by market data object and by conid.
 */
package jcomb;

import java.util.ArrayList;

/**
 * The positions in the legs of a combo.
 */
public class PositionEntryList extends ArrayList<PositionEntry> {

    public PositionEntry firstLeg() {
        return isEmpty() ? null : get(0);
    }

    /** The contract of the leg at the index. */
    public jclient.MarketData leg(int index) {
        return get(index).marketData();
    }

    /** The index of the leg of the contract; -1 when the combo has none. */
    public int indexOf(jclient.MarketData data) {
        for (int i = 0; i < size(); i++)
            if (get(i).marketData() == data)
                return i;
        return -1;
    }

    /** The entry of the leg with the conid; null when the combo has no such leg. */
    public PositionEntry legFor(int conid) {
        for (PositionEntry e : this)
            if (e.marketData() != null && e.marketData().getConid() == conid)
                return e;
        return null;
    }
}
