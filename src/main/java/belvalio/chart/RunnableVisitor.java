/*
 * Runs a task once the visited contract is ready. A loading market data item, or an active but
 * unloaded custom spread, defers the task to its load callback. Anything else, composites
 * included, runs it immediately on the calling thread.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import jclient.MarketData;

final class RunnableVisitor extends VoidContractVisitor {
    final Runnable runnable;

    RunnableVisitor(Runnable r) {
        this.runnable = r;
    }

    @Override
    protected void onMarketData(MarketData cd) {
        // cd is dereferenced without a check, so a null market data item throws here.
        if (cd.isLoading()) {
            cd.getLoader().whenLoaded(this.runnable);
        } else {
            this.runnable.run();
        }
    }

    @Override
    protected void onSpread(CustomSpread sd) {
        if (sd.isActive() && !sd.isLoaded()) {
            sd.whenLoaded(this.runnable);
        } else {
            this.runnable.run();
        }
    }

    @Override
    protected void onComposite(CompositeChartContractData ccssd) {
        this.runnable.run();
    }
}
