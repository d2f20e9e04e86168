/*
 * Answers whether a contract is enabled. A single market data item counts only when it is non-null
 * and enabled. A custom spread or composite counts only when every one of its leg contracts passes
 * that same single-item check.
 */
package belvalio.chart;

import feature.customspread.CustomSpread;

import jclient.MarketData;

final class ContractFlagVisitor extends ContractVisitor<Boolean> {
    @Override
    public Boolean visit(MarketData cd) {
        boolean b;
        if (cd == null) {
            b = false;
        } else if (cd.isEnabled()) {
            b = true;
        } else {
            b = false;
        }
        return Boolean.valueOf(b);
    }

    @Override
    public Boolean visit(CustomSpread sd) {
        return Boolean.valueOf(allMatch(new CustomSpreadChartContractData(sd)));
    }

    @Override
    public Boolean visit(CompositeChartContractData ccssd) {
        return Boolean.valueOf(allMatch(ccssd));
    }

    /**
     * Stops at the first failing leg. A composite with no contracts yields true.
     */
    private boolean allMatch(AbstractCompositeChartData ccssd) {
        for (MarketData md : ccssd.getContracts()) {
            boolean b = visit(md).booleanValue();
            if (!b) {
                return false;
            }
        }
        return true;
    }
}
