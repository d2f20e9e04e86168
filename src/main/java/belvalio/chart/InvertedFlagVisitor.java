/*
 * Flags contracts that are not supported. A market data item yields true exactly when
 * MarketData.isSupported rejects it, while custom spreads and composites always yield false.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import jclient.MarketData;

final class InvertedFlagVisitor extends ContractVisitor<Boolean> {
    InvertedFlagVisitor() {
    }

    @Override
    public Boolean visit(MarketData cd) {
        boolean d;
        if (MarketData.isSupported(cd)) {
            d = false;
        } else {
            d = true;
        }
        return Boolean.valueOf(d);
    }

    @Override
    public Boolean visit(CustomSpread sd) {
        return Boolean.valueOf(false);
    }

    @Override
    public Boolean visit(CompositeChartContractData ccssd) {
        return Boolean.valueOf(false);
    }
}
