package jcomb;

import java.util.ArrayList;

/**
 * The positions in the legs of a combo.
 */
public class PositionEntryList extends ArrayList<PositionEntry> {

    public PositionEntry firstLeg() {
        return isEmpty() ? null : get(0);
    }

    /** The entry of the leg with the conid; null when the combo has no such leg. */
    public PositionEntry legFor(int conid) {
        for (PositionEntry e : this)
            if (e.marketData() != null && e.marketData().getConid() == conid)
                return e;
        return null;
    }
}
