/*
 * Portfolio scan listener that, for each reported contract, queues an AddPositionTask through
 * AppUtils.invokeLater; that task adds the row to this handler's model.
 */
package feature.yieldoptimizer.tables;

import jclient.MarketData;

import jutils.AppUtils;

import scanner.Contract;
import scanner.portfolio.PortfolioScanListener;

class ScanResultHandler implements PortfolioScanListener {
    final PositionTableModel model;

    ScanResultHandler(PositionTableModel model) {
        this.model = model;
    }

    @Override
    public void onContract(Contract c, MarketData data) {
        AppUtils.invokeLater(new AddPositionTask(this, c, data));
    }
}
