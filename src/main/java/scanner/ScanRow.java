/*
 * Base row for scanner results that reports the state of the order it holds, if any.
 */
package scanner;

import jclient.BaseRow;
import jclient.ClientOrder;

/**
 * A row of the scanner's results; a row that holds an order tells the order's state.
 */
public class ScanRow extends BaseRow {

	/** The state of the row's order, or null when the row holds no order. */
	public ClientOrder.State getStatus() {
		return getOrder() == null ? null : getOrder().getState();
	}
}
