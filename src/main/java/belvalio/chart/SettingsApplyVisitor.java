/*
 * Applies the visited contract to one graph's settings, sending market data, custom spreads and
 * composites to the matching TwsGraphSettings method. Lists fall through to the inherited empty
 * hook.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import jclient.MarketData;

class SettingsApplyVisitor extends VoidContractVisitor {
    final TwsGraphSettings settings;

    SettingsApplyVisitor(TwsGraphSettings settings) {
        this.settings = settings;
    }

    @Override
    protected void onMarketData(MarketData cd) {
        this.settings.applyContract(cd);
    }

    @Override
    protected void onSpread(CustomSpread sd) {
        this.settings.applySpread(sd);
    }

    @Override
    protected void onComposite(CompositeChartContractData ccssd) {
        TwsGraphSettings.applyComposite(this.settings, ccssd);
    }
}
