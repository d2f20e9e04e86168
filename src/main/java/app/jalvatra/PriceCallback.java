/*
 * Forwards price events for one contract to DynPscanManager.scheduleUnderlyingUpdate, passing -1
 * when the feed is not ready or the price fails isValid.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import jclient.MarketData;
import jclient.PriceListener;
import jclient.record.FrozenSnapshot;

/** Hands an underlying's requested mark price on to the scenario; a price that does not come counts as not known yet (-1). */
final class PriceCallback implements PriceListener {
    private final DynPscanManager manager;
    private final ContractID conid;
    private final MarketData data;

    PriceCallback(DynPscanManager manager, ContractID conid, MarketData data) {
        this.manager = manager;
        this.conid = conid;
        this.data = data;
    }

    @Override
    public void onReady(boolean ready) {
        // A ready signal on its own schedules nothing; only a later onPrice does.
        if (!ready) {
            DynPscanManager.scheduleUnderlyingUpdate(manager, conid, -1.0D);
        }
    }

    @Override
    public void onPrice(double price, FrozenSnapshot snapshot) {
        DynPscanManager.scheduleUnderlyingUpdate(manager, conid, DynPscanManager.isValid(price) ? price : -1.0D);
    }
}
