/*
 * Reads the contract's record depth on every request and walks one side from index 0, collecting
 * levels until their summed sizes reach the requested size.
 */
package jclient.record;

import java.util.ArrayList;
import java.util.List;

import generictick.MuniDeepBookData;
import jclient.Contract;
import jutils.ResultListener;

/** The deep book of a municipal bond: the levels of one side of its record's depth, up to a size. */
public class MuniDeepBook {
    private final Contract m_contract;

    public MuniDeepBook(Contract contract) {
        m_contract = contract;
    }

    /** Hands the listener the side's levels, best first, until their sizes reach the size asked for. */
    public void request(MuniDeepBookData.Type type, long size, ResultListener<Object> listener) {
        StockMktDepthData depth = m_contract.getMarketRecord().getDepthData();
        // Any type other than BID reads the ask side.
        boolean bid = type == MuniDeepBookData.Type.BID;
        List<PriceLevel> levels = new ArrayList<>();
        long total = 0;
        // The level that makes the total reach the size is still included: sizes 100, 200 and 300
        // with a requested size of 250 give the first two levels (total 300). A size of 0 or less
        // gives an empty list.
        for (int i = 0; i < (bid ? depth.getBidCount() : depth.getAskCount()) && total < size; i++) {
            PriceLevel level = bid ? depth.getBid(i) : depth.getAsk(i);
            levels.add(level);
            total += level.getSize();
        }
        // The listener is called synchronously, on the caller's thread.
        listener.onResult(levels);
    }
}
