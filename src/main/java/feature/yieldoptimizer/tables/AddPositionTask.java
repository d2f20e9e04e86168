/*
 * Runnable queued by ScanResultHandler for each scanned contract. When run, it adds a YieldRow
 * holding the contract's market data to the handler's model, then tells the table its data
 * changed.
 */
package feature.yieldoptimizer.tables;

import jclient.MarketData;
import jclient.MarketRowData;

import scanner.Contract;

    class AddPositionTask implements Runnable {

        @Override
        public void run() {
            // Keeps one row per contract, so a repeated scan result for the same contract is
            // ignored.
            if (listener.model.findRow(contract) == null) {
                final MarketRowData row = new YieldRow(this, listener.model);
                row.setMarketData(position);
                listener.model.addRow(row);
                listener.model.fireTableDataChanged();
            }
        }

        final Contract contract;
        final MarketData position;
        final ScanResultHandler listener;

        AddPositionTask(ScanResultHandler listener, Contract c, MarketData data) {
            this.listener = listener;
            contract = c;
            position = data;
        }
    }
