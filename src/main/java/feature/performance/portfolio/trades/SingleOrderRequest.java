package feature.performance.portfolio.trades;

import java.util.Collections;

import jclient.BaseRow;

/** The request of one row's order. */
class SingleOrderRequest extends MultiOrderRequest {
    SingleOrderRequest(TestTradesTable table, BaseRow row) {
        super(table, Collections.singletonList(row));
    }
}
