/*
 * Offers one visit per kind of chart subject; the list overload reuses the single-contract one.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import java.util.List;

import jclient.MarketData;

/** Works on what a chart is of: a contract, a custom spread or a composite of contracts. */
public abstract class ContractVisitor<T> {

    public abstract T visit(MarketData cd);

    public abstract T visit(CustomSpread sd);

    public abstract T visit(CompositeChartContractData ccssd);

    /** Visits each contract of the list; the result is the last one's, null for an empty list. */
    public T visit(List<MarketData> list) {
        // Every element is visited in order, but only the last result is kept.
        T result = null;
        for (MarketData md : list) {
            result = visit(md);
        }
        return result;
    }

    /** True when the visit may run on the caller's thread. */
    public boolean isInline() {
        // False by default; a subclass overrides this to allow running on the calling thread.
        return false;
    }
}
