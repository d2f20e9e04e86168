/*
 * Tells whether a contract can be charted: market data defers to TwsChartSettings.isChartable,
 * while custom spreads and composites are always rejected.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import jclient.MarketData;

final class SettingsCheckVisitor extends ContractVisitor<Boolean> {
    SettingsCheckVisitor() {
    }

    @Override
    public Boolean visit(MarketData cd) {
        return Boolean.valueOf(TwsChartSettings.isChartable(cd));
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
