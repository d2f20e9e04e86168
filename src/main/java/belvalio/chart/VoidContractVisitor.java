/*
 * Adapts the generic contract visitor to callbacks that are run only for their side effects. Each
 * final visit overload forwards to a protected hook and returns null, so subclasses override just
 * the hooks they need and the rest do nothing.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import java.util.List;

import jclient.MarketData;

public abstract class VoidContractVisitor extends ContractVisitor<Void> {
    @Override
    public final Void visit(MarketData cd) {
        onMarketData(cd);
        return null;
    }

    @Override
    public final Void visit(CustomSpread sd) {
        onSpread(sd);
        return null;
    }

    @Override
    public final Void visit(CompositeChartContractData ccssd) {
        onComposite(ccssd);
        return null;
    }

    @Override
    public final Void visit(List<MarketData> list) {
        onList(list);
        return null;
    }

    /**
     * Fixed to true for every void visitor, since subclasses cannot override the final visit
     * methods but can still override this one.
     */
    @Override
    public boolean isInline() {
        return true;
    }

    protected void onMarketData(MarketData cd) {
    }

    protected void onSpread(CustomSpread sd) {
    }

    protected void onComposite(CompositeChartContractData ccssd) {
    }

    protected void onList(List<MarketData> cds) {
    }
}
