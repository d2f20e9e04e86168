/*
 * Turns a price-set callback into work on the manager's engine, rescaling the underlying's set
 * with the price and root conid fixed at construction.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.TheoreticalPriceSet;

/** Waits for an underlying's price set, then scales it to the known price for the scenario. */
final class UnderlyingPriceSetListener implements FeatureFlags.PriceSetListener {
    private final DynPscanManager manager;
    private final Double price;
    private final ContractID rootConid;

    UnderlyingPriceSetListener(DynPscanManager manager, Double price, ContractID rootConid) {
        this.manager = manager;
        this.price = price;
        this.rootConid = rootConid;
    }

    @Override
    public void priceSetReady(TheoreticalPriceSet tps) {
        // The work is queued rather than done in the callback, and the running check is made when
        // the task runs, so a set that arrives after the manager stops is dropped.
        DynPscanManager.getEngine(manager).enqueue(() -> {
            if (DynPscanManager.isRunning(manager)) {
                DynPscanManager.updateUnderlyingTps(manager, tps.getConid(), DynPscanManager.getPortfolio(manager).getMarketData(tps.getConid()),
                        price, tps, rootConid);
            }
        });
    }
}
