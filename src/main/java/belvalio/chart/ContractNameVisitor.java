/*
 * Produces a label for a chart contract: a market data item gives its display name, or the literal
 * text null when absent, while spreads and composites give their own name.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import jclient.MarketData;

final class ContractNameVisitor extends ContractVisitor<String> {
    ContractNameVisitor() {
    }

    @Override
    public String visit(MarketData cd) {
        String str;
        if (cd == null) {
            str = "null";
        } else {
            str = cd.getDisplayName();
        }
        return str;
    }

    @Override
    public String visit(CustomSpread sd) {
        return sd.getName();
    }

    @Override
    public String visit(CompositeChartContractData ccssd) {
        return ccssd.getName();
    }
}
