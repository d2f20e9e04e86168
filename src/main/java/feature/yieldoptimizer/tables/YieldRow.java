/*
 * Market row that AddPositionTask builds for a scanned contract; it reports row type 6 and sec
 * type 0, and takes its contract description from its market data.
 */
package feature.yieldoptimizer.tables;

import feature.description.ContractDescription;

import jclient.MarketData;
import jclient.MarketRowData;

import jtable.row.RowValues;

    class YieldRow extends MarketRowData {

        final AddPositionTask task;

        YieldRow(AddPositionTask task, RowValues values) {
            super(values);
            this.task = task;
        }

        @Override
        public int rowType() {
            return 6;
        }

        @Override
        public ContractDescription contractDescription() {
            MarketData data = marketData();
            // With markers null, a row without market data has no description; with markers set,
            // the data is used as it is.
            if (PositionRow.getMarkers() == null) {
                if (data == null)
                    return null;
                data = marketData();
            }

            return data.contractDescription();
        }

        @Override
        public int secType() {
            return 0;
        }
    }
